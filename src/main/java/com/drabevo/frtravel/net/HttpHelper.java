/*
 * Static helpers that POST a request body to a URL with Apache Commons HttpClient and turn the
 * reply into data. One streams the XML reply into a SAX handler, one returns the reply as text,
 * and two hand the reply stream to travel or hotel XML readers that return lists. A separate
 * method runs a SAX handler over an XML string already in memory. Each method wraps any failure in
 * a NetException, and each networked one releases its connection in a finally block.
 */
package com.drabevo.frtravel.net;

import com.drabevo.frtravel.app.util.NetException;
import com.drabevo.frtravel.model.hotel.HotelsBusinessInfo;
import com.drabevo.frtravel.model.travel.TravelItem;
import com.drabevo.frtravel.net.hotel.HotelsBusinessXmlRead;
import com.drabevo.frtravel.net.travel.TravelXmlRead;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URLDecoder;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class HttpHelper {
	 public static void getDataFromServer(String url, String condition, DefaultHandler mHandler){
		 PostMethod post = new PostMethod(url);
		 try {
			 HttpClient client = new HttpClient();
			 if (condition != null)
			 	post.setRequestBody(new String(condition.getBytes(), "ISO-8859-1"));
			 client.executeMethod(post);
			 SAXParserFactory factory = SAXParserFactory.newInstance();
			 SAXParser parser = factory.newSAXParser();
			 XMLReader xmlReader = parser.getXMLReader();
			 xmlReader.setContentHandler(mHandler);
			 System.out.println(post.getResponseBodyAsString() + "==========");
			 InputSource is = new InputSource(post.getResponseBodyAsStream());
			 // The handler receives callbacks while parsing and keeps its own results, so callers
			 // read them from mHandler after this returns.
			 xmlReader.parse(is);
		 } catch (Exception e) {
		    // Any failure, whether from the network, HTTP or the handler during parsing, is
		    // rethrown as a NetException that carries no cause.
		    throw new NetException();
		 } finally{
			post.releaseConnection();
		 }
	 }
		 
	 /**
	  * Returns the response body text as the server sent it; the decoding steps below do not
	  * change the returned value.
	  */
	 public static String getDataFromString(String url, String condition){
			 PostMethod post = new PostMethod(url);
			 
			 try {
				 HttpClient client = new HttpClient();
				 if (condition != null)
				 	post.setRequestBody(new String(condition.getBytes(), "ISO-8859-1"));
				 client.executeMethod(post);
				 System.out.println(post.getResponseBodyAsString() + "==========");
				String atz = post.getResponseBodyAsString();
				String str = new String(atz.getBytes("ISO-8859-1"), "UTF-8");
				String str2 = new String(atz.getBytes("ISO-8859-1"), "GBK");
				String str3 = new String(atz.getBytes("UTF-8"), "GBK");
				
				String str13 = URLDecoder.decode("&#x6536;&#x53d6;&#x7968;&#x9762;&#x4ef7;&#x7684;");
				String str14 = URLDecoder.decode("&#x6536;&#x53d6;&#x7968;&#x9762;&#x4ef7;&#x7684;","GBK");
                String str15 = URLDecoder.decode("&#x6536;&#x53d6;&#x7968;&#x9762;&#x4ef7;&#x7684;","UTF-8");
                
				try {
					String str10 = URLDecoder.decode(atz);
					String str11 = URLDecoder.decode(atz, "GBK");
					String str12 = URLDecoder.decode(atz, "UTF-8");
				} catch (IllegalArgumentException e) {
					// the body is not URL-encoded text; the decoded values are not used
				}
				 return post.getResponseBodyAsString();
			} catch (Exception e) {
			    throw new NetException();
			} finally{
				post.releaseConnection();
			}
	 }
	 
	 public static void getXmlReader(String xml, DefaultHandler mHandler){
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			xmlReader.setContentHandler(mHandler);
			InputSource is = new InputSource(new StringReader(xml));
			
			xmlReader.parse(is);
		} catch (Exception e) {
			throw new NetException();
		}
	 }
	 
	 
	 public static List<TravelItem> getDataFromString1(String url, String condition) {
		 PostMethod post = new PostMethod(url);
		 
		 try {
			 HttpClient client = new HttpClient();
			 if (condition != null)
			    post.setRequestBody(new String(condition.getBytes(), "ISO-8859-1"));
			 client.executeMethod(post);
			
			 InputStream is = post.getResponseBodyAsStream();
		     // Parsing finishes inside the try, before the finally block releases the connection,
		     // so the stream is fully read while it is still open.
		     return TravelXmlRead.parseXml(is);
		 } catch (Exception e) {
			 throw new NetException();
		 } finally{
			post.releaseConnection();
		 }
	 }
	 
	 
	public static List<HotelsBusinessInfo> getDataFromString2(String url, String condition) {
		PostMethod post = new PostMethod(url);
		
		try {
			HttpClient client = new HttpClient();
			if (condition != null)
			post.setRequestBody(new String(condition.getBytes(), "ISO-8859-1"));
			client.executeMethod(post);
		
			InputStream is = post.getResponseBodyAsStream();
			return HotelsBusinessXmlRead.parseXml(is);
		}catch (Exception e) {
			throw new NetException();
		}finally{
			post.releaseConnection();
		}
	}
}
