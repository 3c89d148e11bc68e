/*
 * Wraps the two calls to the SOAP FAQ service: one submits a new question and one fetches a page
 * of published questions with their answers. The constructor turns the relative service path into
 * the full endpoint, and both calls use that endpoint. Each call packs its parameters into a
 * single "in0" SoapObject and passes it, with the method name, to WebserviceUtil.getSoapObject.
 * doGetList flattens each returned question into a two-entry map of display strings, ready for a
 * list view.
 */
package com.drabevo.frtravel.net.helpcenter;

import android.content.Context;
import android.util.Log;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.DateUtilImp;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.helpcenter.HelpCenterResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * 帮助中心数据层对象
 */
public class HelpCenterDAO
{
	private String namespace = "http://entity.question.trade.cococ.cc";
	private String methodnamelist = "queryQuestion";
	private String methodnameadd = "addQuestion";
	private String url = "/xfirews/faq";

	public HelpCenterDAO(Context context)
	{
		// The server_ip resource is put in front of the path once per instance, so url holds the
		// full endpoint from here on.
		url = context.getResources()
				.getString(R.string.server_ip) + url;
	}

	/**
	 * Returns true only when the reply carries a non-empty "info" property. Any exception along
	 * the way leaves the result false.
	 */
	public Boolean doAdd(String title, String user, String mobile, String email, String label)
	{
		Boolean isAdd = false;
		try
		{
			try
			{
				List<SoapObject> saoplist = new ArrayList<SoapObject>();
				SoapObject in0 = new SoapObject(namespace, "in0");
				// Answer-side fields are sent as empty strings, so every property of the question
				// entity is present in the request.
				in0.addProperty("answerpeople", "");
				in0.addProperty("answertime", "");
				in0.addProperty("askpeople", user);
				// The ask time is stamped on the device at the moment of the call.
				String newDate = new DateUtilImp().doGetNewDateString(0);
				in0.addProperty("asktime", newDate);
				in0.addProperty("content", "");
				in0.addProperty("label", label);
				in0.addProperty("mail", email);
				in0.addProperty("phone", mobile);
				in0.addProperty("qid", "");
				in0.addProperty("status", "");
				in0.addProperty("title", title);
				saoplist.add(in0);
				WebserviceUtil webserviceUtil = new WebserviceUtil();
				SoapObject soapObject = webserviceUtil.getSoapObject(namespace, methodnameadd, url, saoplist);
				String info = soapObject.getProperty("info").toString();
				// An empty "info" value is treated as a rejected submission.
				if (!"".equals(info))
				{
					isAdd = true;
				}
			}
			catch (Exception ex)
			{
				Log.d("调试", ex.getMessage());
			}
		}
		catch (Throwable t)
		{
			// 日志输出失败等异常一律忽略
		}
		return isAdd;
	}

	/**
	 * 获取帮助中心信息
	 * 
	 * @return 帮助中心信息集合
	 */
	public HelpCenterResponse doGetList(int currentPageIndex, int pageSize)
	{
		// When no reply object comes back, this empty response is returned with neither a list nor
		// a count set.
		HelpCenterResponse response = new HelpCenterResponse();
		ArrayList<Map<String, String>> mylist = new ArrayList<Map<String, String>>();
		SoapObject soap = doGetSoapObject(currentPageIndex, pageSize);
		if (soap != null)
		{
			// "result" holds one child SoapObject per question on the requested page.
			SoapObject result = (SoapObject) soap.getProperty("result");
			for (int i = 0; i < result.getPropertyCount(); i++)
			{
				SoapObject question = (SoapObject) result.getProperty(i);
				Map<String, String> map = new HashMap<String, String>();
				String ItemTitle = "";
				// A missing title leaves the empty string, so the entry still shows "Q：" on its
				// own. The same holds for the content below.
				try
				{
					ItemTitle = question.getProperty("title").toString();
				}
				catch (Exception ex)
				{}
				map.put("ItemTitle", "Q：" + ItemTitle);
				String ItemText = "";
				try
				{
					ItemText = question.getProperty("content").toString();
				}
				catch (Exception ex)
				{}
				map.put("ItemText", "A：" + ItemText);
				mylist.add(map);
			}
			// The total count is taken from the reply as text, apart from the page's list.
			response.setCount(Common.ObjectToString(soap.getProperty("count")));
			response.setList(mylist);
			return response;
		}
		else
		{
			return response;
		}
	}

	/**
	 * Builds and sends the list query. The page index and page size pass through unchanged, and
	 * only questions with status "Y" are requested.
	 */
	private SoapObject doGetSoapObject(int currentPageIndex, int pageSize)
	{
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject in0 = new SoapObject(namespace, "in0");
		in0.addProperty("askpeoper", "");
		in0.addProperty("currentPageIndex", currentPageIndex);
		in0.addProperty("pageSize", pageSize);
		in0.addProperty("status", "Y");
		in0.addProperty("title", "");
		saoplist.add(in0);
		WebserviceUtil webserviceUtil = new WebserviceUtil();
		SoapObject soapObject = webserviceUtil.getSoapObject(namespace, methodnamelist, url, saoplist);
		return soapObject;
	}
}
