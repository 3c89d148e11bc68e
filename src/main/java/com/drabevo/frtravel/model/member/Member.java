/*
 * Holds a record in eleven String fields, hyid through yzbm plus email, each exposed through a
 * plain getter and setter with no checks.
 */
package com.drabevo.frtravel.model.member;

public class Member {
	private String hyid;
	private String xm;
	/**
	 * zjlx and zjhm are independent Strings, so any rule pairing them has to be applied by the
	 * code that fills this bean.
	 */
	private String zjlx;
	private String zjhm;
	private String xb;
	private String sj;
	private String szsf;
	private String szdq;
	private String lxdz;
	/**
	 * yzbm and sj are text rather than numbers, so leading zeros are kept; for example, "0100"
	 * stays four characters.
	 */
	private String yzbm;
	private String email;

	public String getHyid() {
		return hyid;
	}

	public void setHyid(String hyid) {
		this.hyid = hyid;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getZjlx() {
		return zjlx;
	}

	public void setZjlx(String zjlx) {
		this.zjlx = zjlx;
	}

	public String getZjhm() {
		return zjhm;
	}

	public void setZjhm(String zjhm) {
		this.zjhm = zjhm;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getSzsf() {
		return szsf;
	}

	public void setSzsf(String szsf) {
		this.szsf = szsf;
	}

	public String getSzdq() {
		return szdq;
	}

	public void setSzdq(String szdq) {
		this.szdq = szdq;
	}

	public String getLxdz() {
		return lxdz;
	}

	public void setLxdz(String lxdz) {
		this.lxdz = lxdz;
	}

	public String getYzbm() {
		return yzbm;
	}

	public void setYzbm(String yzbm) {
		this.yzbm = yzbm;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
