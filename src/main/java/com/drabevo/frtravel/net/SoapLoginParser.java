/*
 * Reads a login SOAP reply. When ResponseHead.ResultOfRequest is "true" in any letter case, the
 * SoapToken and the current time go into shared static fields of Constant. Otherwise the
 * ResultMessage, or the exception text, is appended to message with a full-stop character, so
 * messages accumulate across calls on one instance.
 */
package com.drabevo.frtravel.net;

import com.drabevo.frtravel.app.util.Constant;

import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class SoapLoginParser extends WebserviceResultParser {
	private String message="";
	public String getMessage() {
		return message;
	}

	@Override
	public void parse(SoapObject detail) {
		try {
		     SoapObject responseHead = (SoapObject)detail.getProperty("ResponseHead");
		     String result=responseHead.getProperty("ResultOfRequest").toString();
			 if (result.toLowerCase().equals("true")){
				 Constant.SOAP_TOKEN=detail.getProperty("SoapToken").toString();
				 Constant.SOAP_TOKEN_GOT_TIME=new Date();
			 }
			 else
			 {
				 this.message+=responseHead.getProperty("ResultMessage").toString()+"。";
			 }
		 }catch (Exception ex){
			 this.message+=ex.toString()+"。";
		 }
	}
}
