/*
 * Sends a SOAP 1.1 request through ksoap2 and returns the reply as a SoapObject. Each public
 * overload first stores namespace, method name, URL and parameters in instance fields and derives
 * the SOAP action from them. It then calls a private builder that reads those fields, so every
 * call overwrites the previous call's settings on the same instance. The transport goes through
 * the system default proxy when the device is not on wifi and such a proxy is set. An empty reply
 * comes back as a SoapObject whose "info" property is "", and a caught failure comes back as null.
 */
package com.drabevo.frtravel.app.util;

import android.net.Proxy;
import android.util.Log;

import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebserviceUtil {

	/**
	 * These defaults are replaced by whichever public overload runs; SOAP_ACTION stays null until
	 * one of them has run.
	 */
	private String NAMESPACE = "http://entity.question.trade.example", METHOD_NAME = "QueryFAQInput", SOAP_ACTION;

	private String URL = "";

	/**
	 * Milliseconds handed to every HttpTransportSE: 180000 ms is three minutes.
	 */
	private int timeout = 180000;

	/**
	 * SAOPMAP is read only by getSoapObjectMap and SAOPLIST only by the list-based private
	 * getSoapObject.
	 */
	private LinkedHashMap<String, String> SAOPMAP;

	private List<SoapObject> SAOPLIST;

	public WebserviceUtil() {
	}

	/**
	 * 多个对象参数
	 */
	public SoapObject getSoapObject(String namespace, String methodname, String url, List<SoapObject> parameterInfos) {
		NAMESPACE = namespace;
		METHOD_NAME = methodname;
		SAOPLIST = parameterInfos;
		URL = url;
		SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
		return getSoapObject();
	}

	/**
	 * 单个参数
	 */
	public SoapObject getSoapObject(String namespace, String methodname, String url,
			LinkedHashMap<String, String> parameterInfos) {
		NAMESPACE = namespace;
		METHOD_NAME = methodname;
		SAOPMAP = parameterInfos;
		URL = url;
		SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
		return getSoapObjectMap();
	}

	/**
	 * 多个对象参数
	 */
	@SuppressWarnings("unused")
	private SoapObject getSoapObject() {
		SoapObject Response = null;
		try {
			Object response = null;
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// Each caller-built SoapObject becomes a nested child of the request, in list order.
			for (int i = 0; i < SAOPLIST.size(); i++) {
				request.addSoapObject(SAOPLIST.get(i));
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			MarshalBase64 marshal = new MarshalBase64();
			// Registering MarshalBase64 lets byte[] values in the nested objects be written as
			// base64.
			marshal.register(envelope);
			envelope.bodyOut = request;
			// Turns on ksoap2's .NET-compatible encoding for the request.
			envelope.dotNet = true;
			HttpTransportSE ht = getHttpTransportSE(URL);
			ht.debug = true;

			Log.d("before invoke " + METHOD_NAME, Common.getTodayTotal());
			ht.call(SOAP_ACTION, envelope);
			Log.d("after invoke " + METHOD_NAME, Common.getTodayTotal());

			response = envelope.getResponse();
			// With no response body the method returns null, not an empty object.
			if (response == null) {
				return Response;
			}

			// An empty reply, printed by ksoap2 as "anyType{}" or "", is normalised to an object
			// whose "info" is "", so callers can always read "info".
			if ("anyType{}".equals(response.toString()) || "".equals(response.toString())) {
				Response = new SoapObject(NAMESPACE, METHOD_NAME);
				try {
					Response.addProperty("info", "");
				} catch (Exception e) {

				}
			} else {
				try {
					// A primitive reply fails this cast and lands in the catch; for example, a
					// primitive "OK" becomes an object whose "info" is "OK".
					Response = (SoapObject) response;
				} catch (Exception e) {
					// not a SoapObject: wrap the response text under "info"
					Response = new SoapObject(NAMESPACE, METHOD_NAME);
					Response.addProperty("info", response.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("报错了", e.toString());
		} finally {
			// Returning from finally makes any exception caught above end in a null result.
			return Response;
		}
	}

	/**
	 * 单个参数
	 */
	@SuppressWarnings("unused")
	private SoapObject getSoapObjectMap() {
		SoapObject Response = null;
		try {
			Object response = null;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			// LinkedHashMap keeps insertion order, so properties go into the request in the order
			// the caller added them.
			for (Object name : SAOPMAP.keySet()) {
				Request.addProperty(name.toString(), SAOPMAP.get(name));
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.bodyOut = Request;
			envelope.dotNet = true;
			HttpTransportSE ht = getHttpTransportSE(URL);
			
			Log.d("before invoke " + METHOD_NAME, Common.getTodayTotal());
			
			

			ht.call(SOAP_ACTION, envelope);
			
			Log.d("after invoke " + METHOD_NAME, Common.getTodayTotal());
			
			
			response = envelope.getResponse();
			if (response == null) {
				return Response;
			}
			if ("anyType{}".equals(response.toString()) || "".equals(response.toString())) {
				Response = new SoapObject(NAMESPACE, METHOD_NAME);
				try {
					Response.addProperty("info", "");
				} catch (Exception e) {

				}
			} else {
				try {
					Response = (SoapObject) response;
				} catch (Exception e) {
					// not a SoapObject: wrap the response text under "info"
					Response = new SoapObject(NAMESPACE, METHOD_NAME);
					Response.addProperty("info", response.toString());
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
			Log.e("测试" + METHOD_NAME, e.toString());

		} finally {
			return Response;
		}
	}

	// 判断当前网络是哪种
	public boolean isGprsNet() {
		// 获取手机所用代理
		boolean result = true;
		String p = Proxy.getDefaultHost();
		String tmp = Common.getConnectionType(Constant.applicationContext);
		// The result is false in one case only, when the connection is not "wifi" and a default
		// proxy host exists; wifi, or no proxy host, gives true.
		if ("wifi".equals(tmp)) {
			// wifi
			result = true;
		} else {
			if (p == null) {
				// net
				result = true;
			}
			else {
				// wap
				result = false;
			}
		}
		return result;
	}

	public HttpTransportSE getHttpTransportSE(String url) {
		HttpTransportSE ht;
		if (!isGprsNet()) {
			// Both host and port come from the system default proxy that made isGprsNet return
			// false.
			java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(),
					Proxy.getDefaultPort()));
			ht = new HttpTransportSE(p, url, timeout);
		} else {
			ht = new HttpTransportSE(url, timeout);
		}
		return ht;
	}
}
