// Small stand-in replacing the ksoap2 library: writes bodyOut as a SOAP 1.1 request and reads the reply into SoapObjects.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public boolean dotNet;

	private SoapObject bodyIn;

	/**
	 * The version is ignored and SOAP 1.1 is always written, whereas ksoap2 picks its envelope
	 * namespaces from it.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject so) {
		bodyOut = so;
	}

	/**
	 * Only the first property is returned, where ksoap2 returns a Vector of all of them when there
	 * are several.
	 */
	public Object getResponse() {
		return bodyIn == null || bodyIn.getPropertyCount() == 0 ? null : bodyIn.getProperty(0);
	}

	public void write(Writer w) throws IOException {
		SoapObject so = (SoapObject) bodyOut;
		w.write("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:i=\"" + XSI + "\" xmlns:v=\"" + ENV
				+ "\"><v:Header /><v:Body>");
		write(w, so.name, so, so.namespace == null ? "" : so.namespace, "");
		w.write("</v:Body></v:Envelope>");
	}

	private void write(Writer w, String name, Object value, String ns, String parentNs) throws IOException {
		w.write("<" + name + (ns.equals(parentNs) ? "" : " xmlns=\"" + escape(ns) + "\""));
		if (value == null) {
			w.write(" i:nil=\"true\" />");
			return;
		}
		w.write('>');
		if (value instanceof SoapObject) {
			SoapObject so = (SoapObject) value;
			for (int i = 0; i < so.values.size(); i++) {
				Object v = so.values.get(i);
				String childNs = !dotNet ? "" : v instanceof SoapObject && ((SoapObject) v).namespace != null ? ((SoapObject) v).namespace : ns;
				write(w, so.names.get(i), v, childNs, ns);
			}
		} else {
			w.write(escape(value.toString()));
		}
		w.write("</" + name + ">");
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads a reply; a SOAP Fault throws. */
	public void parse(InputStream in) throws IOException {
		Element env;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			env = f.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new IOException("bad SOAP reply: " + e.getMessage(), e);
		}
		Element body = firstElement(env, "Body");
		Element reply = body == null ? null : firstElement(body, null);
		if (reply == null) {
			throw new IOException("SOAP reply without body");
		}
		// Faults throw here, during parse, whereas ksoap2 stores them as bodyIn and throws a
		// SoapFault from getResponse.
		if ("Fault".equals(reply.getLocalName())) {
			Element fs = firstElement(reply, "faultstring");
			throw new IOException("SOAP fault: " + (fs == null ? "" : fs.getTextContent()));
		}
		Object o = read(reply);
		bodyIn = o instanceof SoapObject ? (SoapObject) o : null;
	}

	private static Element firstElement(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Object read(Element e) {
		String nil = e.getAttributeNS(XSI, "nil");
		if ("true".equals(nil) || "1".equals(nil)) {
			return null;
		}
		SoapObject so = null;
		StringBuilder text = new StringBuilder();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				if (so == null) {
					so = new SoapObject(e.getNamespaceURI(), "anyType");
				}
				so.addProperty(n.getLocalName(), read((Element) n));
			} else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			}
		}
		if (so == null && text.length() > 0) {
			return new SoapPrimitive(text.toString());
		}
		return so != null ? so : new SoapObject(e.getNamespaceURI(), "anyType");
	}
}
