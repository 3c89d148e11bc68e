/*
 * SAX handler that turns a feed of travel elements into a TravelResult and a PageInfo.
 * startElement picks a state code from the element name and clears the text buffer, characters
 * writes the buffered text into the field that state names, and endElement resets the state and
 * adds a finished item to the result. startDocument must run first because it creates the result
 * that endElement adds to; getEntity and getPageInfo are read after parsing. All per-parse state
 * lives in fields, so one instance serves one parse at a time.
 */
package com.drabevo.frtravel.net.travel;

import com.drabevo.frtravel.model.PageInfo;
import com.drabevo.frtravel.model.travel.TravelItem;
import com.drabevo.frtravel.model.travel.TravelResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 栏目信息收集器
 *
 */
public class TravelHandler extends DefaultHandler {

    /**
     * State codes for the element whose text is being read; 0 means text is ignored, and no
     * element maps to 7.
     */
    final int ID = 1;
    final int TITLE = 2;
    final int MODIFIED_TIME = 3;
    final int PUBLISHER = 4;
    final int AUTHOR = 5;
    final int KEYWORD = 6;
    final int DETAIL = 8;
    final int CURRENT_PAGE = 9;
    final int COUNT = 10;

    TravelItem travelItem;
    TravelResult travelResult;
    PageInfo pageInfo;
    int currentstate = 0;
    /**
     * Text of the current element; cleared on each start tag so text of an earlier element does
     * not leak into the next field.
     */
    StringBuilder text = new StringBuilder();

    public TravelResult getEntity() {
        return this.travelResult;
    }

    public PageInfo getPageInfo() {
        return this.pageInfo;
    }

    @Override
    public void startDocument() throws SAXException {
        travelResult = new TravelResult();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        text.setLength(0);

        // Item fields must sit inside a travel element, since characters writes into this object
        // and it is null before the first travel start tag.
        if (localName.equals("travel")) {
            travelItem = new TravelItem();
        } else if (localName.equals("id")) {
            currentstate = ID;
        } else if (localName.equals("title")) {
            currentstate = TITLE;
        } else if (localName.equals("modifiedTime")) {
            currentstate = MODIFIED_TIME;
        } else if (localName.equals("publisher")) {
            currentstate = PUBLISHER;
        } else if (localName.equals("author")) {
            currentstate = AUTHOR;
        } else if (localName.equals("keyword")) {
            currentstate = KEYWORD;
        } else if (localName.equals("detail")) {
            currentstate = DETAIL;
        } else if (localName.equals("pageInfo")) {
            // Must come before currentPage and count, which write into this object.
            pageInfo = new PageInfo();
        } else if (localName.equals("currentPage")) {
            currentstate = CURRENT_PAGE;
        } else if (localName.equals("count")) {
            currentstate = COUNT;
        } else {
            // Unknown elements switch text handling off; travel and pageInfo leave the state
            // unchanged.
            currentstate = 0;
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Resetting here keeps text after an end tag, such as whitespace between elements, out of
        // the last field.
        currentstate = 0;
        if (localName.equals("travel")) {
            // The item is added only on its end tag, after all its children are read.
            travelResult.addItem(travelItem);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Chunks are collected until the end tag, which resets the state to 0, so the whole text
        // after a start tag is stored.
        text.append(ch, start, length);
        // Each chunk rewrites the field with the whole buffer, e.g. chunks "Par" then "is" set
        // "Par" and then "Paris".
        String theString = text.toString();
        switch (currentstate) {
            case ID:
                travelItem.setId(theString);
                break;
            case TITLE:
                travelItem.setTitle(theString);
                break;
            case MODIFIED_TIME:
                travelItem.setModifiedTime(theString);
                break;
            case PUBLISHER:
                travelItem.setPublisher(theString);
                break;
            case AUTHOR:
                travelItem.setAuthor(theString);
                break;
            case KEYWORD:
                travelItem.setKeyword(theString);
                break;
            case DETAIL:
                travelItem.setDetail(theString);
                break;
            case CURRENT_PAGE:
                // The text must be a plain decimal integer; " 3" or an empty string makes parseInt
                // throw, ending the parse, and chunks "1" then "2" set 1 then 12.
                pageInfo.setCurrentPage(Integer.parseInt(theString));
                break;
            case COUNT:
                pageInfo.setCount(Integer.parseInt(theString));
                break;
        }
    }
}
