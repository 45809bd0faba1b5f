/*
 * Turns a flat XML string into a map from each element name to its text, skipping any element
 * named xml. Any parse failure is logged and yields null.
 */
package com.valmelia.reporter.util;

import android.util.Log;
import android.util.Xml;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class get_parse {


    public static Map<String, String> decodeXml(String xml) {
        Map<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // nextText throws if the element holds child tags, so nested input ends in
                        // the catch. A repeated tag name keeps the last text.
                        if (!"xml".equals(name)) {
                            map.put(name, parser.nextText());
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            Log.e("orion", e.toString());
            return null;
        }
        return map;
    }
}
