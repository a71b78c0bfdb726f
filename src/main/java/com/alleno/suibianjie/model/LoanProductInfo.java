/*
 * Wraps a code and a form link with a list of LoanInfo. The list is stored and returned by
 * reference, and it stays null until setProList is called.
 */
package com.alleno.suibianjie.model;

import java.util.List;

public class LoanProductInfo {
	private String code;
	private String formUrl;
	private List<LoanInfo> proList;

	public String getFormUrl() {
		return formUrl;
	}

	public void setFormUrl(String formUrl) {
		this.formUrl = formUrl;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<LoanInfo> getProList() {
		return proList;
	}

	public void setProList(List<LoanInfo> proList) {
		this.proList = proList;
	}
}
