/*
 * Sends a SOAP 1.1 call through ksoap2 and passes a non-null response to a WebserviceResultParser.
 * The namespace and endpoint URL start empty and are only set by getTest, which then calls
 * getDataFromServer; a direct call to getDataFromServer before getTest uses the empty values.
 * gotSoapToken records whether the last call completed without an exception.
 */
package com.drabevo.frtravel.net;

import android.content.res.Resources;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceHelper {
	private String namespace = "";
	private String url = "";
	private boolean gotSoapToken=true;
	private SoapObject detail;
	public WebServiceHelper(Resources res) {
	}
	
	public boolean isGotSoapToken(){
		return gotSoapToken;
	}
	
	public void getDataFromServer(String methodName, String paramsName, 
			LinkedHashMap<String,Object> params,  WebserviceResultParser resultParse) {
		try {
			// The request wraps a single child element named paramsName, filled from params, so
			// every argument sits one level below the method element.
			SoapObject request = new SoapObject(namespace, methodName);
			SoapObject in0 = new SoapObject(namespace,paramsName);
			
			in0=addParams(in0,params);
			request.addSoapObject(in0);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.bodyOut = request;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE ht = new HttpTransportSE(url);
			ht.call(namespace + "/" + methodName, envelope);
			gotSoapToken = true;
			 Object result=  envelope.getResponse();
			 if (result!=null)
			 {
				 detail = (SoapObject) result;
				 resultParse.parse(detail);
			 }
		} catch (Exception e) {
			// Failures are not rethrown, so callers detect them only through isGotSoapToken.
			gotSoapToken = false;
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}
	
	public void getTest(String ns, String url, String methodName, String paramsName, 
			LinkedHashMap<String,Object> params,WebserviceResultParser resultParse){
		this.namespace=ns;
		this.url=url;
		getDataFromServer(methodName, paramsName, params, resultParse);
	}
		
	// Nested LinkedHashMaps become nested SoapObjects
	private SoapObject addParams(SoapObject soap,LinkedHashMap<String, Object> map){
		// Entries are visited in insertion order, so child elements appear in the order they were
		// put in. Only LinkedHashMap values become nested elements; any other value is added as a
		// plain property.
		Iterator iter = map.entrySet().iterator(); 
		while (iter.hasNext()) { 
		    Map.Entry entry = (Map.Entry) iter.next(); 
		    String key = entry.getKey().toString(); 
		    Object val = entry.getValue(); 
		    if (val instanceof LinkedHashMap){
		    	LinkedHashMap hmSub=(LinkedHashMap)val;
		    	SoapObject soSub=new SoapObject(this.namespace,key);
		    	soap.addSoapObject(addParams(soSub,hmSub));
		    }
		    else
		    {
		    	soap.addProperty(key, val);
		    } 
		}
		return soap;
	}
	
	// Returns true while the token is no older than 20 minutes
	private boolean checkExpired(Date dtToken){
		Date dtNow=new Date();
		// Milliseconds are divided by 60000.0. For example, a token 1,500,000 ms old gives 25
		// minutes, which exceeds 20 and returns false.
		double minutes=(dtNow.getTime()-dtToken.getTime())/(1000.0*60);
		if (minutes>20)
			return false;
		else
			return true;
	}
}
