/*
 * Holds four String fields with getters and setters. The fields have package access, so code in
 * the same package can read or write them without the accessors.
 */
package com.alleno.suibianjie.model;

public class LoanCompaneyTypeInfo {
	String imageurl;
	String companeyName;
	/**
	 * Stored as text, not as a number.
	 */
	String dayPercent;
	String peopleNum;

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getCompaneyName() {
		return companeyName;
	}

	public void setCompaneyName(String companeyName) {
		this.companeyName = companeyName;
	}

	public String getDayPercent() {
		return dayPercent;
	}

	public void setDayPercent(String dayPercent) {
		this.dayPercent = dayPercent;
	}

	public String getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(String peopleNum) {
		this.peopleNum = peopleNum;
	}
}
