/*
 * Holds a borrower group's image URL and type name for locally built data; imgurl can be set but
 * not read back in this class.
 */
package com.alleno.suibianjie.model;

/**
 * 贷款人群类型 (本地数据)
 */
public class LoanPeopleTypeInfo {

    private String imgurl;
    private String peopletype;

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getPeopletype() {
        return peopletype;
    }

    public void setPeopletype(String peopletype) {
        this.peopletype = peopletype;
    }
}
