// Small stand-in replacing the ksoap2 library: no byte[] is ever sent, so registering does nothing.
package org.ksoap2.serialization;

public class MarshalBase64 {

	public void register(SoapSerializationEnvelope envelope) {
	}
}
