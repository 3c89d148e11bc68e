// Stand-in booking server (replaces the app's unavailable server): a SOAP Fault answer.
package stubserver;

public class Fault extends Exception {

	final String code;

	public Fault(String message) {
		this("soap:Client", message);
	}

	public Fault(String code, String message) {
		super(message);
		this.code = code;
	}

	public static Fault unknownMethod(String method) {
		return new Fault("no such method: " + method);
	}
}
