/*
 * Holds five strings and a pageSize int, and serves as the element type of LoanStrategyPaging's
 * productList. Several field names match fields of LoanInfo, but the classes are separate and
 * nothing here copies values between them.
 */
package com.alleno.suibianjie.model;

public class LoanPlatformStrategy {
	/**
	 * Defaults to 0 and accepts any int, including zero and negatives.
	 */
	private int pageSize;
	private String fileName;
	private String strategyUrl;
	private String firmName;
	private String logoUrl;
	private String proName;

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

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
