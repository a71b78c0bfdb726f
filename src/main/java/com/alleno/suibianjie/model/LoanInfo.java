/*
 * Describes one loan product: names, description text, links, numeric limits, deadlines, rates and
 * several counters. Every setter stores its argument without checks, and every getter returns it,
 * so an object keeps whatever combination it is given. Numeric fields read 0 or 0.0 until set, and
 * String fields read null.
 */
package com.alleno.suibianjie.model;

public class LoanInfo {


	private String deadlineDetail;
	private String materialRequested;
	private String details;
	private int successNum;
	private String fileName;
	private String strategyUrl;
	private String firmName;
	/**
	 * Separate from rate further down. The two doubles are set independently, and neither is
	 * derived from the other.
	 */
	private double minRate;
	/**
	 * A bare number whose unit is not stored with it. loanTimeUnit and unit are separate strings,
	 * and nothing here ties either of them to a particular numeric field.
	 */
	private int fastLoanTime;
	private String applyCondition;
	/**
	 * minLimit and maxLimit are set one at a time and never compared. A range built from them, for
	 * example 5000 to 1000, comes out reversed unless the caller orders the two values.
	 */
	private int minLimit;
	private int maxLimit;
	/**
	 * Stored as an int, unlike the double rate fields, so any fraction is lost before it can be
	 * set. No range is enforced.
	 */
	private int successRate;
	/**
	 * Like the limits, the two deadline bounds are independent and are never checked against each
	 * other.
	 */
	private int minDeadline;
	private int maxDeadline;
	private String formUrl;
	private String unit;
	private String proName;
	private String loanTimeUnit;
	private String logoUrl;
	private String proUrl;
	/**
	 * Only stored here. No comparison or ordering in this class reads it.
	 */
	private int sort;
	private String proDesc;
	private int delete;
	private int id;
	/**
	 * negativeNum, positiveNum and moderateNum are separate ints with no stored total. A caller
	 * summing them, for example 3 + 5 + 2 = 10, does so itself, and values near Integer.MAX_VALUE
	 * can overflow that sum.
	 */
	private int negativeNum;
	/**
	 * Kept apart from successNum. Both are plain ints, and neither setter touches the other.
	 */
	private int successNum2;
	private int positiveNum;
	private int moderateNum;
	private double rate;

	public String getProDesc() {
		return proDesc;
	}

	public void setProDesc(String proDesc) {
		this.proDesc = proDesc;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFirmName() {
		return firmName;
	}

	public void setFirmName(String firmName) {
		this.firmName = firmName;
	}

	public int getMinLimit() {
		return minLimit;
	}

	public void setMinLimit(int minLimit) {
		this.minLimit = minLimit;
	}

	public int getMaxLimit() {
		return maxLimit;
	}

	public void setMaxLimit(int maxLimit) {
		this.maxLimit = maxLimit;
	}

	public double getMinRate() {
		return minRate;
	}

	public void setMinRate(double minRate) {
		this.minRate = minRate;
	}

	public int getMinDeadline() {
		return minDeadline;
	}

	public void setMinDeadline(int minDeadline) {
		this.minDeadline = minDeadline;
	}

	public int getMaxDeadline() {
		return maxDeadline;
	}

	public void setMaxDeadline(int maxDeadline) {
		this.maxDeadline = maxDeadline;
	}

	public String getDeadlineDetail() {
		return deadlineDetail;
	}

	public void setDeadlineDetail(String deadlineDetail) {
		this.deadlineDetail = deadlineDetail;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getLoanTimeUnit() {
		return loanTimeUnit;
	}

	public void setLoanTimeUnit(String loanTimeUnit) {
		this.loanTimeUnit = loanTimeUnit;
	}

	public int getFastLoanTime() {
		return fastLoanTime;
	}

	public void setFastLoanTime(int fastLoanTime) {
		this.fastLoanTime = fastLoanTime;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public String getApplyCondition() {
		return applyCondition;
	}

	public void setApplyCondition(String applyCondition) {
		this.applyCondition = applyCondition;
	}

	public String getMaterialRequested() {
		return materialRequested;
	}

	public void setMaterialRequested(String materialRequested) {
		this.materialRequested = materialRequested;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public int getSuccessNum() {
		return successNum;
	}

	public void setSuccessNum(int successNum) {
		this.successNum = successNum;
	}

	public int getSuccessNum2() {
		return successNum2;
	}

	public void setSuccessNum2(int successNum2) {
		this.successNum2 = successNum2;
	}

	public int getPositiveNum() {
		return positiveNum;
	}

	public void setPositiveNum(int positiveNum) {
		this.positiveNum = positiveNum;
	}

	public int getModerateNum() {
		return moderateNum;
	}

	public void setModerateNum(int moderateNum) {
		this.moderateNum = moderateNum;
	}

	public int getNegativeNum() {
		return negativeNum;
	}

	public void setNegativeNum(int negativeNum) {
		this.negativeNum = negativeNum;
	}

	public int getSuccessRate() {
		return successRate;
	}

	public void setSuccessRate(int successRate) {
		this.successRate = successRate;
	}

	public String getProUrl() {
		return proUrl;
	}

	public void setProUrl(String proUrl) {
		this.proUrl = proUrl;
	}

	public String getStrategyUrl() {
		return strategyUrl;
	}

	public void setStrategyUrl(String strategyUrl) {
		this.strategyUrl = strategyUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getFormUrl() {
		return formUrl;
	}

	public void setFormUrl(String formUrl) {
		this.formUrl = formUrl;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getDelete() {
		return delete;
	}

	public void setDelete(int delete) {
		this.delete = delete;
	}
}
