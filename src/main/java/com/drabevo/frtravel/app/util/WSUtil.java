/*
 * Calls a SOAP 1.1 web service with ksoap2: the request body is a methodName element holding one
 * objName element whose children come from the parameter map, and the response is returned as a
 * SoapObject.
 */
package com.drabevo.frtravel.app.util;

import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WSUtil {
    
	public SoapObject getDataFromServer(String namespace,String wsdlUrl,String methodName,String objName,LinkedHashMap<String, Object> param){
    	SoapObject sob=null;
    	try {
	    	SoapObject params = new SoapObject(namespace,methodName);
	    	SoapObject paramsBody = new SoapObject(namespace, objName);
	    	paramsBody = addParams(namespace,paramsBody,param);
	    	
	    	params.addSoapObject(paramsBody);
	    	SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    	soapEnvelope.bodyOut = params;
	    	// dotNet switches ksoap2 to its .NET style encoding, and the SOAP action sent below is
	    	// namespace + "/" + methodName.
	    	soapEnvelope.dotNet = true;
	    	soapEnvelope.setOutputSoapObject(params);
	    	
	    	HttpTransportSE reqHTS = new HttpTransportSE(wsdlUrl);  
	    	reqHTS.call(namespace+"/"+methodName, soapEnvelope);
	    	
	    	// The result is null on a timeout, on any other exception (including a response that
	    	// is not a SoapObject, whose cast fails) or when the response itself is null.
	    	Object result= soapEnvelope.getResponse();
	    	if(null!=result){
	    		sob = (SoapObject)result;
	    	}

		} catch(SocketTimeoutException ste){
			System.out.println("酒店接口连接超时，接口无法访问!");
			ste.printStackTrace();
    	} catch (Exception e) {
    		e.printStackTrace();
    		sob = null;
    	}
	    	
    	return sob;
    }
  
    /**
     * Adds entries in the map's insertion order; a LinkedHashMap value becomes a child element
     * named by its key and filled recursively, e.g. {a=1, b={c=2}} gives a, then b containing c.
     * Any other value, including other Map types, becomes a plain property.
     */
    @SuppressWarnings("unchecked")
	private SoapObject addParams(String namespace,SoapObject soapObject,LinkedHashMap<String, Object> paramMap){
    	Iterator<Map.Entry<String, Object>> iter = paramMap.entrySet().iterator();
    	String name = "";
    	Object value = null;
		while(iter.hasNext()){
			Map.Entry entry = iter.next();
			name = entry.getKey().toString();
			value = entry.getValue();
			// 嵌套的参数表作为子节点递归添加
			if(value instanceof LinkedHashMap){
				LinkedHashMap<String, Object> hmSub = (LinkedHashMap<String, Object>)value;
				SoapObject soSub = new SoapObject(namespace, name);
				soapObject.addSoapObject(addParams(namespace,soSub,hmSub));
			}else{
				soapObject.addProperty(name, value);
			}
		}
    	
    	return soapObject;
    }
}
