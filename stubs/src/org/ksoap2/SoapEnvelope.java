// Small stand-in replacing the ksoap2 library: the SOAP envelope base.
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public Object bodyOut;
}
