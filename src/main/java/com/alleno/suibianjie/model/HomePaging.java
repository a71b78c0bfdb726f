/*
 * Bundles a code and a link with lists of CreditCardInfo, BannerInfo and LoanInfo. All fields
 * start null, and each getter returns the reference last set, with no copying and no empty-list
 * default.
 */
package com.alleno.suibianjie.model;

import java.util.List;

public class HomePaging {
	private String code;
	private String strategyUrl;
	private List<CreditCardInfo> creditList;
	private List<BannerInfo> imgList;
	/**
	 * Holds the same LoanInfo type that LoanProductInfo lists.
	 */
	private List<LoanInfo> productList;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getStrategyUrl() {
		return strategyUrl;
	}

	public void setStrategyUrl(String strategyUrl) {
		this.strategyUrl = strategyUrl;
	}

	public List<BannerInfo> getImgList() {
		return imgList;
	}

	public void setImgList(List<BannerInfo> imgList) {
		this.imgList = imgList;
	}

	public List<LoanInfo> getProductList() {
		return productList;
	}

	public void setProductList(List<LoanInfo> productList) {
		this.productList = productList;
	}

	public List<CreditCardInfo> getCreditList() {
		return creditList;
	}

	public void setCreditList(List<CreditCardInfo> creditList) {
		this.creditList = creditList;
	}
}
