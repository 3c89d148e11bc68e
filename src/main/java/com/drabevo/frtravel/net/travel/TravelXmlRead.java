/*
 * Pull-parses a travel feed from a stream into a list of TravelItem. One loop walks the events:
 * START_DOCUMENT creates the list, a travel start tag opens an item, known child tags inside it
 * fill the item through nextText, and a travel end tag appends the item and clears it. Unlike
 * TravelHandler it reads no id and no paging data. The stream is closed after a successful parse;
 * if parsing throws, closing is left to the caller.
 */
package com.drabevo.frtravel.net.travel;

import android.util.Xml;

import com.drabevo.frtravel.model.travel.TravelItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 栏目信息工具类
 */
public class TravelXmlRead {

    public static List<TravelItem> parseXml(InputStream is)
            throws Exception {
        // Created when the first event, START_DOCUMENT, is handled.
        List<TravelItem> travelItemList = null;
        TravelItem travelItem = null;

        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        parser.setInput(is, "utf-8"); // 设置输入流 并指明编码方式

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    travelItemList = new ArrayList<TravelItem>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("travel".equals(parser.getName())) {
                        travelItem = new TravelItem();
                    } else {
                        // Child tags outside a travel element are skipped because no item is open.
                        if(travelItem != null) {
                            if ("title".equals(parser.getName())) {
                                // nextText reads the text and moves to the matching end tag, so
                                // the loop's next call continues after it; it throws if the
                                // element contains a nested tag.
                                travelItem.setTitle(parser.nextText());
                            }
                            if ("modifiedTime".equals(parser.getName())) {
                                travelItem.setModifiedTime(parser.nextText());
                            }
                            if ("publisher".equals(parser.getName())) {
                                travelItem.setPublisher(parser.nextText());
                            }
                            if ("author".equals(parser.getName())) {
                                travelItem.setAuthor(parser.nextText());
                            }
                            if ("keyword".equals(parser.getName())) {
                                travelItem.setKeyword(parser.nextText());
                            }
                            if ("detail".equals(parser.getName())) {
                                travelItem.setDetail(parser.nextText());
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("travel".equals(parser.getName())) {
                        if(travelItem != null && travelItemList != null) {
                            travelItemList.add(travelItem);
                            // Clearing the item makes tags between this travel element and the
                            // next one ignored.
                            travelItem = null;
                        }
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        is.close();
        // An empty list means no travel element was completed.
        return travelItemList;
    }
}
