/*
 * Pairs a code and a message String with one MemberBean and stores the given bean reference
 * itself, so later changes made to that bean show through getMember.
 */
package com.drabevo.frtravel.model.login;

public class LoginResponse {
	private String code;
	private String message;
	private MemberBean member;

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public MemberBean getMember() {
		return member;
	}

	public void setMember(MemberBean member) {
		this.member = member;
	}
}
