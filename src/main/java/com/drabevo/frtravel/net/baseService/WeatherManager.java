/*
 * Fetches a day's weather for a city from a SOAP service and maps it into a WeatherInfoResponse.
 * The endpoint is the server_ip string resource followed by a fixed path, built once in the
 * constructor. The query goes through WebserviceUtil with one in0 element holding citycode and
 * date. City fields and the code are copied first, then a weather list is built only when the code
 * is "0". Failures never escape; they become the response message.
 */
package com.drabevo.frtravel.net.baseService;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.baseService.WeatherInfoBean;
import com.drabevo.frtravel.model.baseService.WeatherInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WeatherManager {
	private String namespace = "http://bean.weather.drabevo.com";
	private String methodWeatherInfo = "queryDayWeather";
	private String url="/xfirews/weather";
	private Context context;
	public WeatherManager(Context context) {
		super();
		this.context = context;
		this.url=context.getResources().getString(R.string.server_ip)+this.url;
	}
	public WeatherInfoResponse queryDayWeather(String cityCode,String date){
		WeatherInfoResponse response=new WeatherInfoResponse();
		
		try {
			List<SoapObject>saoplist=new ArrayList<SoapObject>();
			SoapObject in0=new SoapObject(this.namespace, "in0");
			in0.addProperty("citycode", cityCode);
			in0.addProperty("date", date);
			saoplist.add(in0);
			SoapObject soapResult=new WebserviceUtil().getSoapObject(this.namespace, methodWeatherInfo, url, saoplist);
			response.setCityCode(Common.ObjectToString(soapResult.getProperty("cityCode")));
			response.setCityEnglishName(Common.ObjectToString(soapResult.getProperty("cityEnglishName")));
			response.setCityName(Common.ObjectToString(soapResult.getProperty("cityName")));
			String code=Common.ObjectToString(soapResult.getProperty("code"));
			response.setCode(code);
			// City fields above are set for any code; any code other than "0" leaves the weather
			// list unset and uses the no-weather resource text.
			if ("0".equals(code)) {
				response.setMessage("");
				SoapObject weathers= (SoapObject)soapResult.getProperty("weatherinfoitem");
				List<WeatherInfoBean> weatherList=new ArrayList<WeatherInfoBean>();
				// Each child of weatherinfoitem is one day's entry; with no children the response
				// gets an empty list.
				for (int j=0;j<weathers.getPropertyCount();j++) {
					SoapObject item = (SoapObject)weathers.getProperty(j);
					WeatherInfoBean weatherInfo=new WeatherInfoBean();
					weatherInfo.setDate(Common.ObjectToString(item.getProperty("date")));
					weatherInfo.setDayWeek(Common.ObjectToString(item.getProperty("dayWeek")));
					weatherInfo.setHighDegree(Common.ObjectToString(item.getProperty("highDate")));
					weatherInfo.setImageUrl(Common.ObjectToString(item.getProperty("imageUrl")));
					weatherInfo.setLowDegree(Common.ObjectToString(item.getProperty("lowDate")));
					// A weatherInfo or windInfo whose text is the literal anyType{} is stored as
					// an empty string instead.
					weatherInfo.setWeatherDesc("anyType{}".equals(Common.ObjectToString(item.getProperty("weatherInfo")))?"":Common.ObjectToString(item.getProperty("weatherInfo")));
					weatherInfo.setWindDesc("anyType{}".equals(Common.ObjectToString(item.getProperty("windInfo")))?"":Common.ObjectToString(item.getProperty("windInfo")));
					weatherList.add(weatherInfo);
				}
				response.setWeatherList(weatherList);
			}
			else {
				response.setMessage(context.getResources().getString(R.string.bs_no_weatherinfo));
			}
		} catch (Exception e) {
			// The response may be partly filled when this runs, since fields are set as they are
			// read.
			response.setMessage(e.getMessage());
		}
		return response;
	}
}
