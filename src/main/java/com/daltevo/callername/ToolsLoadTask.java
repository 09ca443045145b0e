package com.daltevo.callername;

import java.util.ArrayList;

/**
 * Fills the Tools screen's grids from the tools feed: the first four entries in the first grid,
 * the rest in the second.
 */
public class ToolsLoadTask extends AppFeedTask {
    static String feedUrl = "https://tools.example/tools1.xml";
    private ToolsActivity activity;

    public ToolsLoadTask(ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    String feedUrl() {
        return feedUrl;
    }

    @Override
    protected void onPostExecute(ArrayList<AppInfo> items) {
        if (items == null) {
            return;
        }
        int split = Math.min(4, items.size());
        ToolsActivity.firstToolsList = new ArrayList(items.subList(0, split));
        ToolsActivity.secondToolsList = new ArrayList(items.subList(split, items.size()));
        SharedPhotoLists.firstTools.addAll(ToolsActivity.firstToolsList);
        SharedPhotoLists.secondTools.addAll(ToolsActivity.secondToolsList);
        activity.firstGrid.setAdapter(activity.firstGridAdapter);
        activity.secondGrid.setAdapter(activity.secondGridAdapter);
        ToolsActivity.getListViewSize(activity.firstGrid);
        ToolsActivity.getListViewSize(activity.secondGrid);
    }
}
