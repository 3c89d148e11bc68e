/*
 * Wraps three SOAP calls to the pay service at the configured server address plus "/xfirews/pay":
 * one fetches an order's payment details, one pays an existing order, and one sends an order with
 * its flight segments and pays it. Each method puts its arguments into a single "in0" object and
 * passes it to WebserviceUtil.getSoapObject. It then copies named reply properties into a result.
 * Because every method returns from its finally block, failures come back as message text instead
 * of propagating. The instances share only the fixed namespace, method names and URL.
 */
package com.drabevo.frtravel.net.pay;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.pay.BuyOrderResponse;
import com.drabevo.frtravel.model.pay.PayOrderRequest;
import com.drabevo.frtravel.model.pay.PayOrderResponse;
import com.drabevo.frtravel.model.pay.SegmentsInput;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PayDAO {
	private String namespace="http://bean.pay.com";	
	private String methodBuyOrder="buyOrder";
	private String methodPayOrder="payOrder";
	private String methodAddandPayOrder="addAndPayOrder";	
	private String url="/xfirews/pay";
	/**
	 * Each instance prepends the server_ip resource string to the relative path once, so url holds
	 * the full endpoint for every later call.
	 */
	public PayDAO(Context c)
	{
		url=c.getResources().getString(R.string.server_ip)+url;
	}
	
	/**
	 * Success leaves the reply's "message" plus a newline in the response message, and failure
	 * leaves the exception text plus a newline there.
	 */
	public BuyOrderResponse buyOrder(String merOrderAmt,String merOrderId)
	{
		BuyOrderResponse response=new BuyOrderResponse();
		String msg="";
		try {
		SoapObject soapObject=null;
		List<SoapObject>saoplist=new ArrayList<SoapObject>();
		SoapObject buyOrderSoap=new SoapObject(namespace, "in0");
		buyOrderSoap.addProperty("merOrderAmt",merOrderAmt);
		buyOrderSoap.addProperty("merOrderId", merOrderId);
		saoplist.add(buyOrderSoap);
		WebserviceUtil factory=new WebserviceUtil();
		// If any property read or toString below throws, the setters after it are skipped and the
		// earlier ones keep their values; for example, a failure at "merOrderStatus" leaves code
		// through merOrderName filled and the rest unset.
		soapObject=factory.getSoapObject(namespace, methodBuyOrder, url, saoplist);
		response.setCode(soapObject.getProperty("code").toString());
		response.setCustPayAcct(soapObject.getProperty("custPayAcct").toString());
		response.setMerNo(soapObject.getProperty("merNo").toString());
		response.setMerOrderAmt(soapObject.getProperty("merOrderAmt").toString());
		response.setMerOrderCount(soapObject.getProperty("merOrderCount").toString());
		response.setMerOrderId(soapObject.getProperty("merOrderId").toString());
		response.setMerOrderName(soapObject.getProperty("merOrderName").toString());
		response.setMerOrderStatus(soapObject.getProperty("merOrderStatus").toString());
		response.setMerShortName(soapObject.getProperty("merShortName").toString());
		response.setPaySysDate(soapObject.getProperty("paySysDate").toString());
		response.setPayType(soapObject.getProperty("payType").toString());
		response.setPayUrl(soapObject.getProperty("payUrl").toString());
		response.setPrice(soapObject.getProperty("price").toString());
		response.setSalePayAcct(soapObject.getProperty("salePayAcct").toString());
		response.setSerialNum(soapObject.getProperty("serialNum").toString());
		msg+=soapObject.getProperty("message").toString()+"\n";
		}
		catch (Exception e) {
			// getMessage may be null, and string concatenation then appends the text "null".
			msg+=e.getMessage()+"\n";
		}
		finally
		{		
		// Runs on both paths, and the return inside finally also discards any Throwable the catch
		// does not handle, so callers always get a response object.
		response.setMessage(msg);
		return response;
		}
	}
	
	/**
	 * Returns an empty string when the call completes, or the exception message plus a newline
	 * when it fails. No reply field is copied into the result.
	 */
	public String payOrder(PayOrderRequest payRequest)
	{
		String msg="";
		try {
		SoapObject soapObject=null;
		List<SoapObject>saoplist=new ArrayList<SoapObject>();
		SoapObject payOrderSoap=new SoapObject(namespace, "in0");
		payOrderSoap.addProperty("bankCardNo",payRequest.getBankCardNo());
		payOrderSoap.addProperty("certNo", payRequest.getCertNo());
		payOrderSoap.addProperty("certType",payRequest.getCertType());
		payOrderSoap.addProperty("ordAmt", payRequest.getOrdAmt());
		payOrderSoap.addProperty("payType",payRequest.getPayType());
		payOrderSoap.addProperty("payerMobNo",payRequest.getPayerMobNo());
		payOrderSoap.addProperty("payerName", payRequest.getPayerName());
		payOrderSoap.addProperty("prdOrdNo",payRequest.getPrdOrdNo());
		payOrderSoap.addProperty("remark",payRequest.getRemark());		
		saoplist.add(payOrderSoap);
		WebserviceUtil factory=new WebserviceUtil();
		soapObject=factory.getSoapObject(namespace, methodPayOrder, url, saoplist);
		soapObject.getProperty("message").toString();
		}
		catch (Exception e) {
			msg+=e.getMessage()+"\n";
		}
		finally
		{		
		return msg;
		}
	}
	
	/**
	 * Sends the request fields, then a nested segment list, then whichProduct, in the order they
	 * are added. Only the reply's code and message are copied back.
	 */
	public PayOrderResponse addAndPayOrder(PayOrderRequest payRequest)
	{
		PayOrderResponse response =new PayOrderResponse();
		try {
		SoapObject soapObject=null;
		List<SoapObject>saoplist=new ArrayList<SoapObject>();
		SoapObject addAndpayOrderSoap=new SoapObject(namespace, "in0");
		addAndpayOrderSoap.addProperty("bankCardNo",payRequest.getBankCardNo());
		addAndpayOrderSoap.addProperty("certNo", payRequest.getCertNo());
		addAndpayOrderSoap.addProperty("certType",payRequest.getCertType());
		addAndpayOrderSoap.addProperty("imei",payRequest.getImei());
		addAndpayOrderSoap.addProperty("mobile",payRequest.getMobile());
		addAndpayOrderSoap.addProperty("ordAmt", payRequest.getOrdAmt());
		addAndpayOrderSoap.addProperty("payType",payRequest.getPayType());
		addAndpayOrderSoap.addProperty("payerMobNo",payRequest.getPayerMobNo());
		addAndpayOrderSoap.addProperty("payerName", payRequest.getPayerName());
		addAndpayOrderSoap.addProperty("pid", payRequest.getPid());
		addAndpayOrderSoap.addProperty("pnrNo", payRequest.getPnrNo());
		addAndpayOrderSoap.addProperty("prdOrdNo",payRequest.getPrdOrdNo());
		addAndpayOrderSoap.addProperty("remark",payRequest.getRemark());
		// The container element holds one "SegmentsInput" child per list entry; two segments give
		// two children, and an empty list still sends an empty container.
		SoapObject segmentInputSoap=new SoapObject(namespace, "segmentsInput");
		// A null list makes size() throw, and the catch then turns that into the response message.
		List<SegmentsInput> segmentInputList=payRequest.getSegmentsInput();
		for (int i=0;i<segmentInputList.size();i++ )
		{
			SoapObject soapSegment=new SoapObject(namespace, "SegmentsInput");
			SegmentsInput segmentInput=segmentInputList.get(i);
			soapSegment.addProperty("airLine", segmentInput.getAirLine());
			soapSegment.addProperty("classCode", segmentInput.getClassCode());
			soapSegment.addProperty("depDate", segmentInput.getDepDate());
			soapSegment.addProperty("desCity", segmentInput.getDesCity());
			soapSegment.addProperty("fiightNo", segmentInput.getFiightNo());
			soapSegment.addProperty("jJTax", segmentInput.getjJTax());
			soapSegment.addProperty("orgCity", segmentInput.getOrgCity());
			soapSegment.addProperty("pmPrice", segmentInput.getPmPrice());
			soapSegment.addProperty("rYTax", segmentInput.getrYTax());
			soapSegment.addProperty("totalPrice", segmentInput.getTotalPrice());
			segmentInputSoap.addSoapObject(soapSegment);
		}
		addAndpayOrderSoap.addSoapObject(segmentInputSoap);
		addAndpayOrderSoap.addProperty("whichProduct", payRequest.getWhichProduct());
		saoplist.add(addAndpayOrderSoap);
		WebserviceUtil factory=new WebserviceUtil();
		soapObject=factory.getSoapObject(namespace, methodAddandPayOrder, url, saoplist);
		response.setCode(soapObject.getProperty("code").toString());
		response.setMessage(soapObject.getProperty("message").toString());
		}
		catch (Exception e) {
			// On failure, code keeps whatever PayOrderResponse starts with, and the message may be
			// null.
			response.setMessage(e.getMessage());
		}
		finally
		{		
		
		return response;
		}
	}
}
