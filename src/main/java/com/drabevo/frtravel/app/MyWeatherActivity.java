/*
 * Test screen that calls a SOAP 1.1 weather service for one fixed city name on a background
 * thread. It shows the raw response in a toast and then a formatted summary in a second toast.
 * Both toasts go through runOnUiThread because the call runs off the main thread, and any failure
 * in the call or the parsing is only printed.
 */
package com.drabevo.frtravel.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.drabevo.frtravel.app.util.Common;

import java.io.UnsupportedEncodingException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MyWeatherActivity extends Activity {
	private static final String NAMESPACE = "http://WebXml.com.cn/";
	private static String URL = "http://www.webxml.com.cn/webservices/weatherwebservice.asmx";
	private static String SOAP_ACTION = "http://WebXml.com.cn/getWeatherbyCityName";
	private static final String METHOD_NAME = "getWeatherbyCityName";
	
	private SoapObject detail;

	private String weatherToday;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		new Thread(new Runnable() {
			public void run() {
				getWeather("北京");
			}
		}).start();
	}

	public void getWeather(String cityName) {
		try {
			System.out.println("rpc------");
			SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
			System.out.println("rpc" + rpc);
			System.out.println("cityName is " + cityName);
			rpc.addProperty("theCityName", cityName);// 设置"getWeatherbyCityName"的请求参数

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = rpc;

			// dotNet switches ksoap2 to the encoding expected by .NET web services.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(rpc);

			HttpTransportSE ht = new HttpTransportSE(URL);
			ht.debug = true;
			
			Log.d("before invoke getWeatherbyCityName", Common.getTodayTotal());
			ht.call(SOAP_ACTION, envelope);// 调用服务
			Log.d("before invoke getWeatherbyCityName", Common.getTodayTotal());
			
			// The response is cast to SoapObject; any other response type throws here and ends in
			// the catch below.
			detail = (SoapObject) envelope.getResponse();
			System.out.println("detail" + detail);
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(MyWeatherActivity.this, detail.toString(), Toast.LENGTH_LONG).show();
				}
			});
			
			parseWeather(detail);// 调用自定义方法，来解析soap返回来的未知类型的数据

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseWeather(SoapObject detail)
			throws UnsupportedEncodingException {

			// Reads properties by position. Entry 6 is split on spaces, with the first token as
			// the date and the second as the weather, so "A B" gives A and B. Entry 5 is the
			// temperature and entry 7 the wind. Fewer than two tokens throws, and getWeather's
			// catch prints it.
			String date = detail.getProperty(6).toString();
			weatherToday = "今天：" + date.split(" ")[0];
			weatherToday += ("\n天气：" + date.split(" ")[1]);
			weatherToday += ("\n气温：" + detail.getProperty(5).toString());
			weatherToday += ("\n风力：" + detail.getProperty(7).toString()) + "\n";
			
			System.out.println("weatherToday is " + weatherToday);
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(MyWeatherActivity.this, weatherToday, Toast.LENGTH_LONG).show();
				}
			});
	}
	
	
}
