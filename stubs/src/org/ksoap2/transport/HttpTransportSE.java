// Small stand-in replacing the ksoap2 library: posts a SOAP 1.1 envelope over HttpURLConnection.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

	/**
	 * Has no effect in this stub, whereas in ksoap2 debug keeps the request and response text in
	 * requestDump and responseDump.
	 */
	public boolean debug;

	private final Proxy proxy;
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url) {
		this(null, url, 20000);
	}

	public HttpTransportSE(String url, int timeout) {
		this(null, url, timeout);
	}

	public HttpTransportSE(Proxy proxy, String url, int timeout) {
		this.proxy = proxy;
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		Writer w = new OutputStreamWriter(buf, "UTF-8");
		env.write(w);
		w.flush();
		byte[] request = buf.toByteArray();

		URL u = new URL(url);
		HttpURLConnection c = (HttpURLConnection) (proxy == null ? u.openConnection() : u.openConnection(proxy));
		try {
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			c.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
			c.setFixedLengthStreamingMode(request.length);
			OutputStream os = c.getOutputStream();
			os.write(request);
			os.close();
			int code = c.getResponseCode();
			InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + code);
			}
			try {
				env.parse(in);
			} finally {
				in.close();
			}
			if (code >= 400) {
				throw new IOException("HTTP " + code);
			}
		} finally {
			c.disconnect();
		}
	}
}
