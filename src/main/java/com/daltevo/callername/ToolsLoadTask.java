/*
 * Supplies AppFeedTask with the tools feed address and the Tools screen's grids and adapters, and
 * stores the split lists.
 */
package com.daltevo.callername;

import java.util.ArrayList;

/**
 * Fills the grids of ToolsActivity from the tools feed.
 */
public class ToolsLoadTask extends AppFeedTask {
    /**
     * Static and not final; AppGridScreensTest points it at a local server.
     */
    static String feedUrl = "https://tools.example/tools1.xml";

    public ToolsLoadTask(ToolsActivity activity) {
        super(activity.firstGrid, activity.firstGridAdapter, activity.secondGrid,
                activity.secondGridAdapter);
    }

    @Override
    String feedUrl() {
        return feedUrl;
    }

    @Override
    void keep(ArrayList<AppInfo> first, ArrayList<AppInfo> second) {
        ToolsActivity.firstToolsList = first;
        ToolsActivity.secondToolsList = second;
        // addAll appends to whatever the shared lists already hold.
        SharedPhotoLists.firstTools.addAll(first);
        SharedPhotoLists.secondTools.addAll(second);
    }
}
