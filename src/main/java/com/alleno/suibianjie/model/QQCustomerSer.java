/*
 * Holds an int id and four strings, and serves as the element type of LoanStrategyPaging's
 * qqCustList. Setters store their values unchanged.
 */
package com.alleno.suibianjie.model;

public class QQCustomerSer {

	/**
	 * Reads 0 until set, so an object with no id assigned looks the same as one with id zero.
	 */
	private int id;
	private String qqCode;
	private String qqNickName;
	private String qqImgName;
	private String imgurl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQqCode() {
		return qqCode;
	}

	public void setQqCode(String qqCode) {
		this.qqCode = qqCode;
	}

	public String getQqNickName() {
		return qqNickName;
	}

	public void setQqNickName(String qqNickName) {
		this.qqNickName = qqNickName;
	}

	public String getQqImgName() {
		return qqImgName;
	}

	public void setQqImgName(String qqImgName) {
		this.qqImgName = qqImgName;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
