// Stand-in booking server (replaces the app's unavailable billing service): /xfirews/pay never charges and answers "not paid".
package stubserver;

public class PayService implements Service {

	private static final String NOT_PAID = "支付未完成：本服务不受理银行卡扣款，订单仍为未支付";

	public Object call(String method, Node request) throws Exception {
		Node in = request.in0();
		if ("addAndPayOrder".equals(method)) {
			return new Node("").add("code", "0000000001").add("message", NOT_PAID);
		} else if ("buyOrder".equals(method)) {
			Node out = new Node("").add("code", "0000000001");
			for (String f : new String[] { "custPayAcct", "merNo", "merOrderCount", "merOrderName", "merOrderStatus",
					"merShortName", "paySysDate", "payType", "payUrl", "price", "salePayAcct", "serialNum" }) {
				out.add(f, "");
			}
			return out.add("merOrderAmt", in.text("merOrderAmt")).add("merOrderId", in.text("merOrderId")).add("message", NOT_PAID);
		} else if ("payOrder".equals(method)) {
			throw new Fault(NOT_PAID);
		}
		throw Fault.unknownMethod(method);
	}
}
