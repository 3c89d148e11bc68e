// Stand-in booking server (replaces the app's unavailable server): one SOAP endpoint path.
package stubserver;

public interface Service {

	/**
	 * Answers one call. request is the method element (its children are the parameters, e.g. request.in0()).
	 * Returns the single child of the reply: a String for a primitive reply, a Node for an element with fields,
	 * or null for xsi:nil. Throw Fault (or any exception) for a SOAP Fault.
	 */
	Object call(String method, Node request) throws Exception;
}
