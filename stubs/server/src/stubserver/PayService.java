// Stand-in booking server (replaces the app's unavailable billing service): /xfirews/pay never charges and answers "not paid".
package stubserver;

public class PayService implements Service {

	/** Set only by tests, to have payments answered as paid. */
	public static volatile boolean testPaid;

	private static final String NOT_PAID = "支付未完成：本服务不受理银行卡扣款，订单仍为未支付";

	public Object call(String method, Node request) throws Exception {
		Node in = request.get("in0");
		if (in == null || in.isNil()) {
			throw new Fault("in0 missing");
		}
		if ("addAndPayOrder".equals(method)) {
			if (!testPaid) {
				return new Node("").add("code", "0000000001").add("message", NOT_PAID);
			}
			double total = Double.parseDouble(in.text("ordAmt"));
			for (Node s : in.get("segmentsInput").children()) {
				total += Double.parseDouble(s.text("totalPrice"));
			}
			((FlightService) StubServer.service("/xfirews/flightWebService")).paid(in.text("prdOrdNo"));
			return new Node("").add("code", "0000000000").add("message", FlightService.amount(total));
		} else if ("buyOrder".equals(method)) {
			Node out = new Node("").add("code", testPaid ? "0000000000" : "0000000001");
			for (String f : new String[] { "custPayAcct", "merNo", "merOrderCount", "merOrderName", "merOrderStatus",
					"merShortName", "paySysDate", "payType", "payUrl", "price", "salePayAcct", "serialNum" }) {
				out.add(f, "");
			}
			return out.add("merOrderAmt", in.text("merOrderAmt")).add("merOrderId", in.text("merOrderId"))
					.add("message", testPaid ? "" : NOT_PAID);
		} else if ("payOrder".equals(method)) {
			if (!testPaid) {
				throw new Fault(NOT_PAID);
			}
			return new Node("").add("message", "");
		}
		throw Fault.unknownMethod(method);
	}
}
