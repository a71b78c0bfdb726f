/*
 * Gathers a code, a link, a BannerInfo list, a list of LoanPlatformStrategy entries, one
 * StrategyInfo and a list of QQCustomerSer entries. Fields stay null until their setters run, and
 * the lists are kept by reference.
 */
package com.alleno.suibianjie.model;

import java.util.List;

public class LoanStrategyPaging {
	private String code;
	private List<BannerInfo> imgList;
	private List<LoanPlatformStrategy> productList;
	/**
	 * Holds a single StrategyInfo object rather than a List.
	 */
	private StrategyInfo strategList;
	private List<QQCustomerSer> qqCustList;
	private String totalStrategyUrl;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<BannerInfo> getImgList() {
		return imgList;
	}

	public void setImgList(List<BannerInfo> imgList) {
		this.imgList = imgList;
	}

	public List<LoanPlatformStrategy> getProductList() {
		return productList;
	}

	public void setProductList(List<LoanPlatformStrategy> productList) {
		this.productList = productList;
	}

	public StrategyInfo getStrategList() {
		return strategList;
	}

	public void setStrategList(StrategyInfo strategList) {
		this.strategList = strategList;
	}

	public List<QQCustomerSer> getQqCustList() {
		return qqCustList;
	}

	public void setQqCustList(List<QQCustomerSer> qqCustList) {
		this.qqCustList = qqCustList;
	}

	public String getTotalStrategyUrl() {
		return totalStrategyUrl;
	}

	public void setTotalStrategyUrl(String totalStrategyUrl) {
		this.totalStrategyUrl = totalStrategyUrl;
	}
}
