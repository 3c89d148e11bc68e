/*
 * Collects the text fields of one travel entry through setters only. The class declares no
 * getters, so none of its own members read the values back.
 */
package com.drabevo.frtravel.model.travel;

public class TravelItem {
	private String id;
	private String title;
	private String modifiedTime;
	private String publisher;
	private String author;
	private String keyword;
	private String detail;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
