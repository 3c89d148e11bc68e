/*
 * Describes one entry with a code, a money value, a status and three time values, activationTime,
 * effectTimeSY and consumeTime, each a String that is never parsed.
 */
package com.drabevo.frtravel.model.member;

public class TicketBean {
	private String code;
	private String money;
	private String status;
	/**
	 * Times are kept as text, so ordering them requires parsing in a known format; comparing the
	 * raw Strings only works when every value shares one fixed-width layout.
	 */
	private String activationTime;
	private String effectTimeSY;
	private String consumeTime;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getActivationTime() {
		return activationTime;
	}

	public void setActivationTime(String activationTime) {
		this.activationTime = activationTime;
	}

	public String getEffectTimeSY() {
		return effectTimeSY;
	}

	public void setEffectTimeSY(String effectTimeSY) {
		this.effectTimeSY = effectTimeSY;
	}

	public String getConsumeTime() {
		return consumeTime;
	}

	public void setConsumeTime(String consumeTime) {
		this.consumeTime = consumeTime;
	}
}
