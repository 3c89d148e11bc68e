// Stand-in booking server (replaces the app's unavailable server): /xfirews/staticStr, the booking settings of flight-static.xml.
package stubserver;

public class StaticStrService implements Service {

	public Object call(String method, Node request) throws Exception {
		if (!"getStaticStr".equals(method)) {
			throw Fault.unknownMethod(method);
		}
		Node out = new Node("");
		for (Node n : StubServer.data("flight-static.xml").children()) {
			out.add(n.name, n.text().trim());
		}
		return out;
	}
}
