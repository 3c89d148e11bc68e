/*
 * Queries a member's score history from the mark SOAP service. The queryScore method packs paging
 * values and the member id into one "in0" SoapObject, calls WebserviceUtil.getSoapObject with the
 * URL built in the constructor, and turns the reply into a ScoreResponse holding the code, a total
 * count, a message and a list of ScoreBean records. Failures are reported through the response's
 * message, not thrown.
 */
package com.drabevo.frtravel.net.member;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.member.ScoreBean;
import com.drabevo.frtravel.model.member.ScoreInputBean;
import com.drabevo.frtravel.model.member.ScoreResponse;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ScoreManage {
	private String namespace = "http://bean.Mark.ws.drabevo.com";
	private String url = "/xfirews/mark";
	//查询历史积分
	private String methodQueryScore = "queryMemberHistoryCent";
	
	public ScoreManage(Context mContext) {
		// Joins the server_ip resource with the path once, so the instance then holds the full
		// service address.
		url = mContext.getResources().getString(R.string.server_ip) + url;
	}

	
	/**
	 * 查询积分
	 * @param scoreInputBean
	 * @return
	 */
	public ScoreResponse queryScore(ScoreInputBean scoreInputBean) {
		ScoreResponse response = new ScoreResponse();
		
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject objectin0 = new SoapObject(namespace, "in0");
		// countNum and pageNum are passed through unchanged to select the page; nothing here
		// validates them.
		objectin0.addProperty("countNum", scoreInputBean.getCountNum());
		objectin0.addProperty("hyid", scoreInputBean.getHyid());
		objectin0.addProperty("pageNum", scoreInputBean.getPageNum());
		saoplist.add(objectin0);
		
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace,
					methodQueryScore, url, saoplist);
			String code = object.getProperty("code").toString();
			response.setCode(code);
			// totalCount is read for every reply, before the code check, and through toString, so
			// a null value throws after the code is set and the catch puts the exception text in
			// the message.
			response.setTotalCount(object.getProperty("totalCount").toString());
			if("0".equals(code)){
				response.setMessage("");
				
				SoapObject list = (SoapObject) object.getProperty("listResult");
				List<ScoreBean> scoreList = new ArrayList<ScoreBean>();
				for (int i = 0; i < list.getPropertyCount(); i++) {
					ScoreBean scorebean = new ScoreBean();
					SoapObject score = (SoapObject) list.getProperty(i);
					// Server keys map onto bean fields: centDate to scoreDate, centSource to
					// scoreSource, csjf to score, jfyxq to validity, kyjf to scoreAvailable and
					// xfddh to orderNo.
					scorebean.setScoreDate(Common.ObjectToString(score.getProperty("centDate")));
					scorebean.setScoreSource(Common.ObjectToString(score.getProperty("centSource")));
					scorebean.setOrderType(Common.ObjectToString(score.getProperty("orderType")));
					scorebean.setScore(Common.ObjectToString(score.getProperty("csjf")));
					scorebean.setValidity(Common.ObjectToString(score.getProperty("jfyxq")));
					scorebean.setScoreAvailable(Common.ObjectToString(score.getProperty("kyjf")));
					scorebean.setOrderNo(Common.ObjectToString(score.getProperty("xfddh")));
					
					scoreList.add(scorebean);
				}
				// Attached only after every record parses; a failed cast leaves no list and the
				// message holding the exception text.
				response.setScoreList(scoreList);
			}else{
				String msg = Common.ObjectToString(object.getProperty("msg"));
				response.setMessage(msg);
			}				
		} catch (Exception e) {
			response.setMessage(e.toString());
		}
		
		return response;
	}

}
