package com.drabevo.frtravel.model.member;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a code, a message, a totalCount and a list of ScoreBean entries; the list starts empty,
 * not null, and totalCount is text that is never derived from the list, so the two can differ, for
 * example a totalCount of "40" alongside ten entries.
 */
public class ScoreResponse {
	private String code;
	private String message;
	private String totalCount;
	private List<ScoreBean> scoreList = new ArrayList<ScoreBean>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public List<ScoreBean> getScoreList() {
		return scoreList;
	}

	public void setScoreList(List<ScoreBean> scoreList) {
		this.scoreList = scoreList;
	}
}
