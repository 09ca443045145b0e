package com.daltevo.callername;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Shared part of ToolsLoadTask and PhotoLoadTask: downloads an apps feed of the shape MainActivity
 * reads and hands its entries to onPostExecute, or null when the feed fails.
 */
public abstract class AppFeedTask extends AsyncTask<String, Void, ArrayList<AppInfo>> {

    abstract String feedUrl();

    @Override
    protected ArrayList<AppInfo> doInBackground(String... params) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc;
            try (InputStream in = new URL(feedUrl()).openStream()) {
                doc = dbf.newDocumentBuilder().parse(in);
            }
            NodeList nl = doc.getElementsByTagName("app");
            ArrayList<AppInfo> items = new ArrayList<>();
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                AppInfo item = new AppInfo();
                item.setAppName(MainActivity.getXmlTagValue("name", e));
                item.setAppUrl(MainActivity.getXmlTagValue("url", e));
                item.setImgUrl(MainActivity.getXmlTagValue("image", e));
                items.add(item);
            }
            return items;
        } catch (Exception e) {
            Log.e("AppFeedTask", "feed failed: " + e);
            return null;
        }
    }
}
