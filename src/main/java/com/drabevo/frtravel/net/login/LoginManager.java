/*
 * Wraps four member web-service calls over SOAP through WebserviceUtil: login, registration,
 * password change and a registration pre-check. All four go to one endpoint that the constructor
 * builds. Login and registration copy a request bean into a single "in0" SoapObject and send it as
 * a one-element list. The other two send ordered name/value maps. Each request method catches
 * every exception itself and turns the reply into a response bean or a string, so failures come
 * back as text instead of being thrown, and a code of "0" counts as success.
 */
package com.drabevo.frtravel.net.login;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.login.CheckRegisterResponse;
import com.drabevo.frtravel.model.login.LoginRequest;
import com.drabevo.frtravel.model.login.LoginResponse;
import com.drabevo.frtravel.model.login.MemberBean;
import com.drabevo.frtravel.model.login.RegisterRequest;
import com.drabevo.frtravel.model.login.RegisterResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 方    法：用户登录、密码修改、注册、注册校验接口
 */
public class LoginManager {

	/**
	 * The in0 request element and all four operations use this one namespace.
	 */
	private String namespace = "http://bean.memberManage.ws.drabevo.com";

	/** 手机用户登录接口*/
	private String methodLogin = "loginMember";

	/** 用户注册接口*/
	private String methodRegister = "regMember";

	/** 修改用户密码接口*/
	private String methodUpdatePwd = "updateMenberPassword";
	
	/** 注册校验接口*/
	private String methodCheckRegister = "preCheckRegister";

	/**
	 * Holds only the path until the constructor prefixes the server_ip string resource; after that
	 * it is the full endpoint every call uses.
	 */
	private String url = "/xfirews/member";
	
	public LoginManager(Context c){
		url =  c.getResources().getString(R.string.server_ip)+url;
	}

	/** 手机用户登录接口*/
	public LoginResponse doLogin(LoginRequest bean) {
		// This bean is returned in every case, so callers always get a non-null response; its
		// message is empty when the call and the parse both succeed.
		LoginResponse response = new LoginResponse();
		String message = "";
		try {
			// Login takes one complex argument: every LoginRequest field is copied into in0, and
			// the list holds only that element.
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject in0 = new SoapObject(namespace, "in0");
			in0.addProperty("clientVersion",bean.getClientVersion());
			in0.addProperty("comeFrom", bean.getComeFrom());
			in0.addProperty("mobile", bean.getMobile());
			in0.addProperty("mobileCompany", bean.getMobileCompany());
			in0.addProperty("mobileVersion", bean.getMobileVersion());
			in0.addProperty("password", bean.getPassword());
			in0.addProperty("systemVersion", bean.getSystemVersion());
			in0.addProperty("userId",bean.getUserId());
			in0.addProperty("usernames",bean.getUsernames());
			in0.addProperty("whichProduct", bean.getWhichProduct());
			saoplist.add(in0);
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject soapResult = ws.getSoapObject(namespace, methodLogin,url, saoplist);
			String code = Common.ObjectToString(soapResult.getProperty("code"));
			response.setCode(code);
			// Any code other than "0", including an empty one, appends the server msg and a
			// newline; the code is stored either way so callers can branch on it.
			if(!"0".equals( code)){
				message += Common.ObjectToString(soapResult.getProperty("msg"))+"\n";
			}
   
			// The member block is parsed whatever the code. If the reply has no usable member
			// object, the resulting exception lands in the catch, its text follows any server msg,
			// and member stays unset.
			SoapObject soapMember = (SoapObject) soapResult.getProperty("member");
			MemberBean memberbean = new MemberBean();
			// Each reply key maps one-to-one onto a MemberBean setter, so a new member field needs
			// both its key and its setter call here.
			memberbean.setAddress(Common.ObjectToString(soapMember.getProperty("lxdz")));
			memberbean.setArea(Common.ObjectToString(soapMember.getProperty("szdq")));
			memberbean.setCardNumber(Common.ObjectToString(soapMember.getProperty("zjhm")));
			memberbean.setCardType(Common.ObjectToString(soapMember.getProperty("zjlx")));
			memberbean.setGender(Common.ObjectToString(soapMember.getProperty("xb")));
			memberbean.setMemberId(Common.ObjectToString(soapMember.getProperty("hyid")));
			memberbean.setMobile(Common.ObjectToString(soapMember.getProperty("sj")));
			memberbean.setName(Common.ObjectToString(soapMember.getProperty("xm")));
			memberbean.setPostcode(Common.ObjectToString(soapMember.getProperty("yzbm")));
			memberbean.setProvince(Common.ObjectToString(soapMember.getProperty("szsf")));
			memberbean.setLoginName(Common.ObjectToString(soapMember.getProperty("hyzcm")));
			memberbean.setGrade(Common.ObjectToString(soapMember.getProperty("hydj")));
			memberbean.setEmail(Common.ObjectToString(soapMember.getProperty("email")));
			response.setMember(memberbean);
		} catch (Exception e) {
			// Appended rather than assigned, so a server msg gathered before the failure stays
			// ahead of the exception text.
			message += e.getMessage()+"\n";
		} finally {
		}
		response.setMessage(message);
		return response;
	}

	/** 用户注册接口*/
	public RegisterResponse doRegister(RegisterRequest bean) {
		RegisterResponse response = new RegisterResponse();
		String message = "";
		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject in0 = new SoapObject(namespace, "in0");
			in0.addProperty("IPAddress", bean.getIPAddress());
			in0.addProperty("PID", bean.getPID());
			in0.addProperty("beizhu", bean.getBeizhu());
			in0.addProperty("clientVersion",bean.getClientVersion());
			in0.addProperty("comeFrom", bean.getComeFrom());
			in0.addProperty("commendMobile", bean.getCommendMobile());
			in0.addProperty("email", bean.getEmail());
			in0.addProperty("imei", bean.getImei());
			in0.addProperty("mobileCompany", bean.getMobileCompany());
			in0.addProperty("mobileMember", bean.getMobileMember());
			in0.addProperty("mobileVersion", bean.getMobileVersion());
			in0.addProperty("netType",bean.getNetType());
			in0.addProperty("nickName",bean.getNickName());
			in0.addProperty("password", bean.getPassword());
			// regSource comes from the app constant, not the request bean, so every registration
			// from this client reports the same source.
			in0.addProperty("regSource", Constant.REG_SOURCE);
			in0.addProperty("systemVersion", bean.getSystemVersion());
			in0.addProperty("userId", bean.getUserId());
			in0.addProperty("userNames",bean.getUserNames());
			in0.addProperty("whichProduct", bean.getWhichProduct());
			saoplist.add(in0);
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject soapResult = ws.getSoapObject(namespace, methodRegister,url, saoplist);
			String code = Common.ObjectToString(soapResult.getProperty("code"));
			response.setCode(code);
			if(!"0".equals(code))
				message += Common.ObjectToString(soapResult.getProperty("msg"))+"\n";
			// Member id and hydj are read whatever the code, after the message has been built.
			response.setMemberId(Common.ObjectToString(soapResult.getProperty("hyid")));
			response.setHydj(Common.ObjectToString((soapResult.getProperty("hydj"))));
		} catch (Exception e) {
			message += e.getMessage()+"\n";
		} finally {
		}
		response.setMessage(message);
		return response;
	}

	/** 修改用户密码接口*/
	public String updateMemberPassword(String memberid, String password) {
		String message = "";
		try {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			// LinkedHashMap keeps put order, so hyid goes ahead of hass in the parameters handed
			// to the call.
			map.put("hyid", memberid);
			map.put("hass", password);
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject result = ws.getSoapObject(namespace, methodUpdatePwd,url, map);
			// The result is the server's info text on success or the exception message on failure;
			// callers can tell the two apart only by content.
			message = Common.ObjectToString(result.getProperty("info"));
		} catch (Exception e) {
			message += e.getMessage();
		} finally {

		}
		return message;
	}
	
	 /** 注册校验接口*/
	public CheckRegisterResponse checkRegister(String memberinfo,String type){
		// This method never throws. On failure, code and hydj become empty strings and message
		// carries the exception text.
		CheckRegisterResponse response = new CheckRegisterResponse();
		try {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("memberinfo", memberinfo);
			map.put("type", type); 
			WebserviceUtil webserviceUtil = new WebserviceUtil();
			SoapObject soapResult = webserviceUtil
					.getSoapObject(namespace, methodCheckRegister, url, map);
			response.setCode(Common.ObjectToString(soapResult.getProperty("code")));
			String message = Common.ObjectToString(soapResult.getProperty("message"));
			// An empty SOAP element can come through as the literal "anyType{}", so it is mapped
			// to an empty string and never shown as a message.
			response.setMessage("anyType{}".equals(message) ? "" : message);
			response.setHydj(Common.ObjectToString(soapResult.getProperty("hydj")));
		} catch (Exception e) {
			response.setCode("");
			response.setMessage(e.getMessage());
			response.setHydj("");
		} finally {

		}
		return response;
	}
}
