/*
 * Collects a new product review: four star scores, the product id, the applied amount, the text, a
 * tag, and the reviewer's login id and phone. Only setters exist, so the fields are read
 * reflectively, as a JSON serializer does.
 */
package com.alleno.suibianjie.model;

/**
 * 新增评价, 以JSON发送给服务器 (各星级为1-5)
 */
public class NewCommentInfo {

    /**
     * The four *Start fields are int star scores; any score left unset stays 0.
     */
    private int productStart;
    private String applicationSum;
    private String loginPhone;
    private int rateStart;
    private int productId;
    private String commentText;
    private String tag;
    /**
     * A String here while LoginInfo gives the login id as an int, so the id must be turned into
     * text before it is set.
     */
    private String loginId;
    private int flowPathStart;
    private int loanTimeStart;

    public void setProductStart(int productStart) {
        this.productStart = productStart;
    }

    public void setApplicationSum(String applicationSum) {
        this.applicationSum = applicationSum;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public void setRateStart(int rateStart) {
        this.rateStart = rateStart;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setFlowPathStart(int flowPathStart) {
        this.flowPathStart = flowPathStart;
    }

    public void setLoanTimeStart(int loanTimeStart) {
        this.loanTimeStart = loanTimeStart;
    }
}
