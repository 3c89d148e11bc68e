// Stand-in booking server (replaces the app's unavailable server): reads SOAP 1.1 requests and XML data files, writes replies and faults.
package stubserver;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

final class Soap {

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private Soap() {
	}

	static Element parse(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(in).getDocumentElement();
	}

	/** The method element inside the request's Body. */
	static Element method(InputStream in) throws Exception {
		Element body = first(parse(in), "Body");
		Element m = body == null ? null : first(body, null);
		if (m == null) {
			throw new Fault("no SOAP Body in the request");
		}
		return m;
	}

	private static Element first(Element parent, String localName) {
		for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	static Node toNode(Element e) {
		Node node = new Node(e.getLocalName() != null ? e.getLocalName() : e.getTagName());
		String nil = e.getAttributeNS(XSI, "nil");
		node.nil = "true".equals(nil) || "1".equals(nil);
		StringBuilder text = new StringBuilder();
		for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				node.children.add(toNode((Element) n));
			} else if (n.getNodeType() == org.w3c.dom.Node.TEXT_NODE || n.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			}
		}
		if (node.children.isEmpty() && text.length() > 0) {
			node.text = text.toString();
		}
		return node;
	}

	/** A reply whose methodResponse holds exactly one child, "out". */
	static String reply(String method, String ns, Object value) {
		Node out = new Node("").add("out", value).get("out");
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"")
				.append(ENV).append("\" xmlns:xsi=\"").append(XSI).append("\"><soap:Body><ns1:").append(method)
				.append("Response xmlns:ns1=\"").append(escape(ns)).append("\">");
		write(b, out, "ns1:");
		return b.append("</ns1:").append(method).append("Response></soap:Body></soap:Envelope>").toString();
	}

	static String fault(Exception e) {
		String code = e instanceof Fault ? ((Fault) e).code : "soap:Server";
		String text = e instanceof Fault ? e.getMessage() : e.toString();
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body><soap:Fault><faultcode>" + escape(code) + "</faultcode><faultstring>"
				+ escape(String.valueOf(text)) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
	}

	static void write(StringBuilder b, Node n, String prefix) {
		b.append('<').append(prefix).append(n.name);
		if (n.nil) {
			b.append(" xsi:nil=\"true\"/>");
			return;
		}
		b.append('>');
		if (n.children.isEmpty()) {
			b.append(escape(n.text()));
		}
		for (Node c : n.children) {
			write(b, c, prefix);
		}
		b.append("</").append(prefix).append(n.name).append('>');
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
