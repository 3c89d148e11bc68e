/*
 * Holds a paged score query: a member ID plus the page size and page number, both as text. All
 * three start as an empty string instead of null, so unset values read back as "".
 */
package com.drabevo.frtravel.model.member;

public class ScoreInputBean {
	private String hyid="";//用户唯一ID
	private String countNum="";//查询条数，字符型
	private String pageNum="";//页码，字符型
	public String getHyid() {
		return hyid;
	}
	public void setHyid(String hyid) {
		this.hyid = hyid;
	}
	public String getCountNum() {
		return countNum;
	}
	public void setCountNum(String countNum) {
		this.countNum = countNum;
	}
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	

}
