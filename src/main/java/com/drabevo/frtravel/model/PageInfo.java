/*
 * Holds a current page number and a count, set through two setters.
 */
package com.drabevo.frtravel.model;

public class PageInfo {
	private int currentPage;
	private int count;

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
