/*
 * Test activity that sends SOAP requests and hands any response to a parser. getDataFromServer
 * puts a RequestHead and the caller's parameters in a parameter element inside the method element.
 * It posts this as SOAP 1.1 with dotNet set and uses namespace/method as the SOAP action.
 * addParams turns nested LinkedHashMaps into nested elements, and onCreate only runs getQuestion,
 * which delegates to WebServiceHelper.
 */
package com.drabevo.frtravel.app;

import android.app.Activity;
import android.os.Bundle;

import com.drabevo.frtravel.app.util.ConditionHelper;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.net.SoapLoginParser;
import com.drabevo.frtravel.net.WebServiceHelper;
import com.drabevo.frtravel.net.WebserviceResultParser;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class StaticInterface extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getQuestion();
	}
	
	private void getQuestion() {
		WebServiceHelper wsh = new WebServiceHelper(null);
		LinkedHashMap<String, Object> hmParam = ConditionHelper.getTest();
		
		wsh.getTest("http://entity.question.trade.example",
				getResources().getString(R.string.server_ip) + "/xfirews/faq",
				"queryQuestion", "in0", hmParam, null);
	}
	
	/**
	 * Runs the login request and then the hotel order one after the other on the calling thread;
	 * only the first gets a parser.
	 */
	private void OrderSubmit() {
		SoapLoginParser slp = new SoapLoginParser();
		getDataFromServer("SoapLogin", "LoginRequest", ConditionHelper.getWsSoapLoginCondition("mobile", "<password>"), slp);
		getDataFromServer("SubmitHotelOrder", "OrderInfo", ConditionHelper.getWsSubmitHotelOrderCondition(), null);
	}

	public void getDataFromServer(String methodname, String paramName, LinkedHashMap<String, Object> param, WebserviceResultParser resultParse) {
		String namespace = "http://northbound.example/NorthBoundService";
		String url = "http://172.16.3.180/NorthBoundService/v1/NorthBoundAPIService.asmx";
		
		try {
			SoapObject params = new SoapObject(namespace, methodname);
			SoapObject paramsBody = new SoapObject(namespace, paramName);
			SoapObject requestHead = new SoapObject(namespace, "RequestHead");
	        
			// The RequestHead is added before the caller's parameters, so it is always the first
			// child of the parameter element.
			requestHead.addProperty("SoapMode", 1);
			requestHead.addProperty("Version", "");
			requestHead.addProperty("Language", "CN");
			requestHead.addProperty("SoapToken", Constant.SOAP_TOKEN);
			
			paramsBody.addSoapObject(requestHead);
			addParams(paramsBody, param);
			params.addSoapObject(paramsBody);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.bodyOut = params;
			envelope.dotNet = true;// 设置是否调用的是.Net开发的 WebService
			envelope.setOutputSoapObject(params);
			HttpTransportSE ht = new HttpTransportSE(url);
			ht.call(namespace + "/" + methodname, envelope);

			Object result = envelope.getResponse();
			// A null response skips parsing; a non-null one is cast to SoapObject and passed to
			// resultParse.
			if (result != null) {
				SoapObject detail = (SoapObject) result;
				resultParse.parse(detail);
			}
		} catch (Exception e) {
			System.out.println(e.getStackTrace());
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Walks the map in insertion order, so elements follow the order in which entries were put. A
	 * LinkedHashMap value becomes a child element in the same namespace, filled recursively;
	 * anything else becomes a simple property. For example, {A=1, B={C=2}} yields A=1 and a B
	 * element holding C=2.
	 */
	private SoapObject addParams(SoapObject so, LinkedHashMap<String, Object> hm) {
		String namespace = "http://northbound.example/NorthBoundService";
		
		for (Iterator<Map.Entry<String, Object>> iter = hm.entrySet().iterator(); iter.hasNext(); ) {
			Map.Entry entry = iter.next();
			
			String name = entry.getKey().toString();
			Object value = entry.getValue();
			
			if (value instanceof LinkedHashMap) {
				LinkedHashMap<String, Object> hmSub = (LinkedHashMap) value;
				SoapObject soSub = new SoapObject(namespace, name);
				so.addSoapObject(addParams(soSub, hmSub));
			} else {
				so.addProperty(name, value);
			}
		}
		
		return so;
	}
}
