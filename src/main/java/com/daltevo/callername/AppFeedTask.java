/*
 * Downloads an XML feed in the background and turns each app element into an AppInfo. On the main
 * thread it then splits the list into the first four entries and the rest. Subclasses name the
 * feed through feedUrl() and decide through keep() where the two lists go. The grids get their
 * adapters only after keep() has run, so the adapters read the new lists. Any failure while
 * fetching or parsing gives null, and onPostExecute then leaves the grids untouched.
 */
package com.daltevo.callername;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Shared part of ToolsLoadTask and PhotoLoadTask: downloads an apps feed of the shape MainActivity
 * reads, keeps the first four entries for the first grid and the rest for the second, then gives
 * the grids their adapters. A feed that fails leaves the grids empty.
 */
public abstract class AppFeedTask extends AsyncTask<String, Void, ArrayList<AppInfo>> {
    private GridView firstGrid, secondGrid;
    private ListAdapter firstAdapter, secondAdapter;

    AppFeedTask(GridView firstGrid, ListAdapter firstAdapter, GridView secondGrid,
                ListAdapter secondAdapter) {
        this.firstGrid = firstGrid;
        this.firstAdapter = firstAdapter;
        this.secondGrid = secondGrid;
        this.secondAdapter = secondAdapter;
    }

    abstract String feedUrl();

    /** Stores the two lists where the screen's adapters read them, and in SharedPhotoLists. */
    abstract void keep(ArrayList<AppInfo> first, ArrayList<AppInfo> second);

    @Override
    protected ArrayList<AppInfo> doInBackground(String... params) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Makes the parser throw on a document that has a DOCTYPE declaration, and that ends
            // in the null return below.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc;
            // try-with-resources closes the stream even when parsing throws.
            try (InputStream in = new URL(feedUrl()).openStream()) {
                doc = dbf.newDocumentBuilder().parse(in);
            }
            // getElementsByTagName matches app elements at any depth, in document order.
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

    @Override
    protected void onPostExecute(ArrayList<AppInfo> items) {
        if (items == null) {
            return;
        }
        // With 5 entries split is 4, so the first list gets entries 0 to 3 and the second gets
        // entry 4; with 3 entries split is 3 and the second list is empty.
        int split = Math.min(4, items.size());
        // These are new ArrayLists built from the subList views, so the stored lists stay apart
        // from items.
        keep(new ArrayList<>(items.subList(0, split)), new ArrayList<>(items.subList(split, items.size())));
        firstGrid.setAdapter(firstAdapter);
        secondGrid.setAdapter(secondAdapter);
        ToolsActivity.setGridViewHeight(firstGrid);
        ToolsActivity.setGridViewHeight(secondGrid);
    }
}
