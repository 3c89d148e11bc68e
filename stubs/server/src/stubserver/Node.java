// Stand-in booking server (replaces the app's unavailable server): a small XML element tree for SOAP requests, replies and data files.
package stubserver;

import java.util.ArrayList;
import java.util.List;

public class Node {

	public final String name;
	String text;
	boolean nil;
	final List<Node> children = new ArrayList<Node>();

	public Node(String name) {
		this.name = name;
	}

	/** First child with this name, or null. */
	/** The call's parameter object in0 (this being the method element); a Fault when it is missing or nil. */
	public Node in0() throws Fault {
		Node in = get("in0");
		if (in == null || in.isNil()) {
			throw new Fault("in0 missing");
		}
		return in;
	}

	public Node get(String name) {
		for (Node c : children) {
			if (c.name.equals(name)) {
				return c;
			}
		}
		return null;
	}

	/** Every child with this name, in order. */
	public List<Node> all(String name) {
		List<Node> l = new ArrayList<Node>();
		for (Node c : children) {
			if (c.name.equals(name)) {
				l.add(c);
			}
		}
		return l;
	}

	public List<Node> children() {
		return children;
	}

	/** The element's text: null when nil, "" when empty. */
	public String text() {
		return nil ? null : text == null ? "" : text;
	}

	/** Text of the first child with this name; null when it is absent or nil. */
	public String text(String name) {
		Node c = get(name);
		return c == null ? null : c.text();
	}

	public boolean isNil() {
		return nil;
	}

	/** Adds a field: null is written as xsi:nil, "" as an empty element (the client reads "anyType{}"), a Node as a nested element under this name. */
	public Node add(String name, Object value) {
		Node c = addChild(name);
		if (value == null) {
			c.nil = true;
		} else if (value instanceof Node) {
			c.text = ((Node) value).text;
			c.nil = ((Node) value).nil;
			c.children.addAll(((Node) value).children);
		} else {
			c.text = String.valueOf(value);
		}
		return this;
	}

	/** Adds and returns an empty child element; repeat the same name for a list. */
	public Node addChild(String name) {
		Node c = new Node(name);
		children.add(c);
		return c;
	}

	public String toString() {
		StringBuilder b = new StringBuilder();
		Soap.write(b, this, "");
		return b.toString();
	}
}
