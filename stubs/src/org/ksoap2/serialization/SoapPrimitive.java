// Small stand-in replacing the ksoap2 library: the text of a reply element without children.
package org.ksoap2.serialization;

class SoapPrimitive {

	private final String text;

	SoapPrimitive(String text) {
		this.text = text;
	}

	public String toString() {
		return text;
	}
}
