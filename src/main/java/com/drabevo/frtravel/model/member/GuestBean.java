/*
 * Holds six String values, clkid, hyid, lkxm, zjlx, zjhm and sj, each with a plain getter and
 * setter; none is checked, so values pass through exactly as given and stay null when unset.
 */
package com.drabevo.frtravel.model.member;

public class GuestBean {
	private String clkid;
	private String hyid;
	private String lkxm;
	private String zjlx;
	private String zjhm;
	private String sj;

	public String getClkid() {
		return clkid;
	}

	public void setClkid(String clkid) {
		this.clkid = clkid;
	}

	public String getHyid() {
		return hyid;
	}

	public void setHyid(String hyid) {
		this.hyid = hyid;
	}

	public String getLkxm() {
		return lkxm;
	}

	public void setLkxm(String lkxm) {
		this.lkxm = lkxm;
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

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}
}
