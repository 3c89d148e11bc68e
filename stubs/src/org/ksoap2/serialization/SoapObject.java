// Small stand-in replacing the ksoap2 library: a SOAP element with ordered, possibly repeated, named properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public SoapObject addSoapObject(SoapObject so) {
		return addProperty(so.name, so);
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(i);
	}

	/**
	 * A missing name gives null in this stub, unlike ksoap2, which returns a NullSoapObject.
	 */
	public Object getPropertySafely(String name) {
		int i = names.indexOf(name);
		return i < 0 ? null : values.get(i);
	}

	public boolean hasProperty(String name) {
		return names.contains(name);
	}

	public String toString() {
		StringBuilder buf = new StringBuilder(name).append('{');
		for (int i = 0; i < values.size(); i++) {
			buf.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return buf.append('}').toString();
	}
}
