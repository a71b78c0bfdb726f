/*
 * Holds the recommendation criteria in fields that have only setters, so the values are read out
 * reflectively, as a JSON serializer does.
 */
package com.alleno.suibianjie.model;

/**
 * 精准推荐的条件, 以JSON发送给服务器
 */
public class AccurateRecommendInfo {

    /**
     * limit and age are ints, so unset they go out as 0, while an unset String field stays null
     * and Gson's default drops it.
     */
    private int limit;
    private int age;
    private String job;
    private String creditStatus;
    private String personal;
    private String fastLoanTime;
    private String deadline;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setCreditStatus(String creditStatus) {
        this.creditStatus = creditStatus;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }

    public void setFastLoanTime(String fastLoanTime) {
        this.fastLoanTime = fastLoanTime;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
}
