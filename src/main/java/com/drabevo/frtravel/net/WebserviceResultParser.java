/*
 * Callback type that WebServiceHelper hands each non-null SOAP response to for reading.
 */
package com.drabevo.frtravel.net;

import org.ksoap2.serialization.SoapObject;

public abstract class WebserviceResultParser {
	public abstract void parse(SoapObject result);
}
