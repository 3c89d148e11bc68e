/*
 * Loads one XML file from the app's assets into a DOM when constructed, then answers queries about
 * city, company and bank elements from it. While parsing, the external general and parameter
 * entity features are switched off where the parser supports them, and entity references are not
 * expanded. A failure to open or parse shows a toast instead of throwing, which leaves the
 * document unset. The list methods return one map per matching element in document order. Each
 * lookup method returns a sibling field of the first element whose key text equals its argument
 * exactly, or "" when none does.
 */
package com.drabevo.frtravel.app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlParser {

	private Context context;
	/**
	 * Set only by the constructor; every query reads it, so queries need a successful parse first.
	 */
	private Document dom;

	public XmlParser(Context context, String fileName) {
		this.context = context;
		InputStream ins = null;
		try {
			AssetManager am = context.getAssets();
			// fileName is resolved relative to the app's assets directory.
			ins = am.open(fileName);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// setFeature throws ParserConfigurationException on parsers that lack the feature;
				// it is ignored and parsing goes on.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
				// feature not supported by this parser
			}
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			dom = db.parse(ins);
		} catch (Exception e) {
			// The exception message is shown to the user; the constructor still returns normally.
			ToastMessage.showToast(this.context, e.getMessage());
		} finally {
			// Closing in finally releases the asset stream whether parsing succeeded or not.
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException ignored) {
					// nothing more to do
				}
			}
		}
	}

	/**
	 * 得到指定城市等级的城市信息列表
	 */
	public ArrayList<LinkedHashMap<String, String>> getCityInfoByType(String type) {
		ArrayList<LinkedHashMap<String, String>> list = new ArrayList<LinkedHashMap<String, String>>();
		// getElementsByTagName finds "city" elements at any depth, in document order.
		NodeList nodes = dom.getElementsByTagName("city");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				// Each city element is expected to carry a "type" attribute.
				Attr attr = e.getAttributeNode("type");
				String attrValue = attr.getValue();
				// A city matches when its type value is a substring of the argument: type "12"
				// picks cities whose type is "1", "2" or "12".
				if (type.indexOf(attrValue) != -1) {
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					// Keys are always put in the same order; a missing child element yields "" for
					// its key.
					map.put("cityid", getValueByTagName(e, "cityid"));
					map.put("citycode", getValueByTagName(e, "citycode"));
					map.put("cityname", getValueByTagName(e, "cityname"));
					map.put("cityspell", getValueByTagName(e, "cityspell"));
					list.add(map);
				}
			}
		}
		return list;
	}

	/**
	 * Reads the text of the first descendant named tagName, or "" when there is none.
	 */
	private String getValueByTagName(Element element, String tagName) {
		NodeList nodes = element.getElementsByTagName(tagName);
		String nodeValue = "";
		if (nodes != null && nodes.getLength() > 0) {
			Element e = (Element) nodes.item(0);
			// Only the first child node is read, so text broken up by a nested element or comment
			// returns just its first piece.
			nodeValue = e.getFirstChild().getNodeValue();
		}
		return nodeValue;

	}

	/**
	 * 得到航空公司信息列表
	 */
	public ArrayList<LinkedHashMap<String, String>> getAirlineCompanyInfo() {
		ArrayList<LinkedHashMap<String, String>> list = new ArrayList<LinkedHashMap<String, String>>();

		// No deduplication: two company elements with the same code give two maps.
		NodeList nodes = dom.getElementsByTagName("company");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("companycode", getValueByTagName(e, "companycode"));
				map.put("companyname", getValueByTagName(e, "companyname"));
				list.add(map);
			}
		}
		return list;
	}

	/**
	 * 根据航空公司代码得到航空公司名称
	 */
	public String getCompanyNameByCode(String airlineCompanyCode) {
		// Holds "" unless a match with a companyname is found.
		String strReturn = "";
		NodeList nodes = dom.getElementsByTagName("company");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				NodeList sonNodes = e.getElementsByTagName("companycode");
				if (sonNodes != null && sonNodes.getLength() > 0) {
					Element sonElement = (Element) sonNodes.item(0);
					// The match is exact and case-sensitive on the first companycode child.
					if (sonElement != null && sonElement.getFirstChild().getNodeValue().equals(airlineCompanyCode)) {
						NodeList targetElement = e.getElementsByTagName("companyname");
						if (targetElement != null && targetElement.getLength() > 0) {
							strReturn = targetElement.item(0).getFirstChild().getNodeValue();
							// Breaking here makes the first matching company win; a match without
							// a companyname does not break, so the scan moves on to later
							// companies.
							break;
						}
					}
				}
			}
		}
		return strReturn;
	}

	/**
	 * 根据航空公司名字得到航空公司代码
	 */
	public String getCompanyCodeByName(String airlineCompanyName) {
		String strReturn = "";
		NodeList nodes = dom.getElementsByTagName("company");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				// Same scan as getCompanyNameByCode with the roles swapped: companyname is matched
				// and companycode returned.
				NodeList codeNodes = e.getElementsByTagName("companyname");
				if (codeNodes != null && codeNodes.getLength() > 0) {
					Element son = (Element) codeNodes.item(0);
					if (son != null && son.getFirstChild().getNodeValue().equals(airlineCompanyName)) {
						NodeList sonNode = e.getElementsByTagName("companycode");
						if (sonNode != null && sonNode.getLength() > 0) {
							strReturn = sonNode.item(0).getFirstChild().getNodeValue();
							break;
						}
					}
				}
			}
		}
		return strReturn;
	}

	/**
	 * 根据城市名字得到城市代码
	 */
	public String getCityCodeByCityName(String cityName) {
		String strReturn = "";
		NodeList nodes = dom.getElementsByTagName("city");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				// The first city whose cityname equals cityName supplies its citycode; for
				// example, two cities with the same name resolve to the earlier one.
				NodeList sonNodes = e.getElementsByTagName("cityname");
				if (sonNodes != null && sonNodes.getLength() > 0) {
					Element sonEetElement = (Element) sonNodes.item(0);
					if (sonEetElement != null && sonEetElement.getFirstChild().getNodeValue().equals(cityName)) {
						NodeList targetNodes = e.getElementsByTagName("citycode");
						if (targetNodes != null && targetNodes.getLength() > 0) {
							strReturn = targetNodes.item(0).getFirstChild().getNodeValue();
							break;
						}
					}
				}
			}
		}
		return strReturn;
	}

	/**
	 * 根据城市名称得到城市代ID
	 */
	public String getCityIdByCityName(String cityName) {
		String strReturn = "";
		NodeList nodes = dom.getElementsByTagName("city");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				// Same name match as getCityCodeByCityName, returning cityid instead.
				NodeList sonNodes = e.getElementsByTagName("cityname");
				if (sonNodes != null && sonNodes.getLength() > 0) {
					Element sonEetElement = (Element) sonNodes.item(0);
					if (sonEetElement != null && sonEetElement.getFirstChild().getNodeValue().equals(cityName)) {
						NodeList targetNodes = e.getElementsByTagName("cityid");
						if (targetNodes != null && targetNodes.getLength() > 0) {
							strReturn = targetNodes.item(0).getFirstChild().getNodeValue();
							break;
						}
					}
				}
			}
		}
		return strReturn;
	}

	/**
	 * 根据城市代码得到城市名字
	 */
	public String getCityNameByCode(String cityCode) {
		String strReturn = "";
		NodeList nodes = dom.getElementsByTagName("city");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				// Matches on citycode and returns cityname; "" when the code is absent.
				NodeList sonNodes = e.getElementsByTagName("citycode");
				if (sonNodes != null && sonNodes.getLength() > 0) {
					Element sonEetElement = (Element) sonNodes.item(0);
					if (sonEetElement != null && sonEetElement.getFirstChild().getNodeValue().equals(cityCode)) {
						NodeList targetNodes = e.getElementsByTagName("cityname");
						if (targetNodes != null && targetNodes.getLength() > 0) {
							strReturn = targetNodes.item(0).getFirstChild().getNodeValue();
							break;
						}
					}
				}
			}
		}
		return strReturn;
	}

	/**
	 * 根据城市代码得到城市Id
	 */
	public String getCityIdByCode(String cityCode) {
		String strReturn = "";
		NodeList nodes = dom.getElementsByTagName("city");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				// Matches on citycode and returns cityid.
				NodeList sonNodes = e.getElementsByTagName("citycode");
				if (sonNodes != null && sonNodes.getLength() > 0) {
					Element sonEetElement = (Element) sonNodes.item(0);
					if (sonEetElement != null && sonEetElement.getFirstChild().getNodeValue().equals(cityCode)) {
						NodeList targetNodes = e.getElementsByTagName("cityid");
						if (targetNodes != null && targetNodes.getLength() > 0) {
							strReturn = targetNodes.item(0).getFirstChild().getNodeValue();
							break;
						}
					}
				}
			}
		}
		return strReturn;
	}

	/**
	 * 根据城市ID得到城市代码
	 */
	public String getCityCodeById(String cityId) {
		String strReturn = "";
		NodeList nodes = dom.getElementsByTagName("city");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				// Matches on cityid and returns citycode, the reverse of getCityIdByCode.
				NodeList sonNodes = e.getElementsByTagName("cityid");
				if (sonNodes != null && sonNodes.getLength() > 0) {
					Element sonEetElement = (Element) sonNodes.item(0);
					if (sonEetElement != null && sonEetElement.getFirstChild().getNodeValue().equals(cityId)) {
						NodeList targetNodes = e.getElementsByTagName("citycode");
						if (targetNodes != null && targetNodes.getLength() > 0) {
							strReturn = targetNodes.item(0).getFirstChild().getNodeValue();
							break;
						}
					}
				}
			}
		}
		return strReturn;
	}

	/**
	 * 获取银行信息
	 */
	public ArrayList<LinkedHashMap<String, String>> getPcBankInfo() {
		ArrayList<LinkedHashMap<String, String>> list = new ArrayList<LinkedHashMap<String, String>>();

		// Each bank element gives a map with bankname then bankcode, "" where a child is missing.
		NodeList nodes = dom.getElementsByTagName("bank");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("bankname", getValueByTagName(e, "bankname"));
				map.put("bankcode", getValueByTagName(e, "bankcode"));
				list.add(map);
			}
		}
		return list;
	}

}
