/*
 * Carries nine String fields of one activation record, among them isFirstLogin and whichProduct,
 * each with a matching getter and setter. Nothing here checks or converts a value. Unset fields
 * stay null, and callers fill the record one field at a time.
 */
package com.drabevo.frtravel.model.statistics;

public class ActivateBean {
	private String comefrom;
	private String imei;
	private String ip;
	/**
	 * Kept as text rather than a boolean, so the setter accepts any string.
	 */
	private String isFirstLogin;
	private String pid;
	private String whichProduct;
	private String equipment;
	private String net;
	private String sys;

	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getIsFirstLogin() {
		return isFirstLogin;
	}

	public void setIsFirstLogin(String isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getWhichProduct() {
		return whichProduct;
	}

	public void setWhichProduct(String whichProduct) {
		this.whichProduct = whichProduct;
	}

	public String getEquipment() {
		return equipment;
	}

	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}

	public String getNet() {
		return net;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public String getSys() {
		return sys;
	}

	public void setSys(String sys) {
		this.sys = sys;
	}
}
