// Stand-in booking server (replaces the app's unavailable server): /xfirews/activate, client activation records.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivateService implements Service {

	private final Map<String, List<Map<String, String>>> byImei = new HashMap<String, List<Map<String, String>>>();

	public synchronized Object call(String method, Node request) throws Fault {
		if (!"saveActivateInfo".equals(method)) {
			throw Fault.unknownMethod(method);
		}
		Node in = request.in0();
		Map<String, String> record = new LinkedHashMap<String, String>();
		for (Node c : in.children()) {
			record.put(c.name, c.text());
		}
		record.put("activateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		String imei = in.text("imei") == null ? "" : in.text("imei");
		List<Map<String, String>> l = byImei.get(imei);
		if (l == null) {
			l = new ArrayList<Map<String, String>>();
			byImei.put(imei, l);
		}
		l.add(record);
		return "0";
	}

	/** Activations recorded for this imei, oldest first; each maps the request's in0 fields (isFirstLogin, pid, ...). */
	public synchronized List<Map<String, String>> activations(String imei) {
		List<Map<String, String>> l = byImei.get(imei);
		return l == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(l);
	}
}
