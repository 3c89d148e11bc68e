/*
 * Describes one score entry: a date, a source, an order type and number, a score, an available
 * score and a validity value, all Strings.
 */
package com.drabevo.frtravel.model.member;

public class ScoreBean {
	private String scoreDate;
	private String scoreSource;
	private String orderType;
	private String orderNo;
	/**
	 * score and scoreAvailable are separate texts, and nothing ensures that one stays within the
	 * other; a caller comparing them must parse both, since as text "80" ranks above "120".
	 */
	private String score;
	private String scoreAvailable;
	private String validity;

	public String getScoreDate() {
		return scoreDate;
	}

	public void setScoreDate(String scoreDate) {
		this.scoreDate = scoreDate;
	}

	public void setScoreSource(String scoreSource) {
		this.scoreSource = scoreSource;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScoreAvailable() {
		return scoreAvailable;
	}

	public void setScoreAvailable(String scoreAvailable) {
		this.scoreAvailable = scoreAvailable;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}
}
