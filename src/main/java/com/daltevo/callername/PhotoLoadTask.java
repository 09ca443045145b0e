/*
 * Supplies AppFeedTask with the photo feed address and the Photo Suits screen's grids and
 * adapters, and stores the split lists.
 */
package com.daltevo.callername;

import java.util.ArrayList;

/**
 * Fills the grids of Photo_Suite_Activity from the photo feed.
 */
public class PhotoLoadTask extends AppFeedTask {
    /**
     * Static and not final; AppGridScreensTest points it at a local server before a screen opens.
     */
    static String feedUrl = "https://tools.example/photo1.xml";

    public PhotoLoadTask(Photo_Suite_Activity activity) {
        super(activity.firstGrid, activity.firstGridAdapter, activity.secondGrid,
                activity.secondGridAdapter);
    }

    @Override
    String feedUrl() {
        return feedUrl;
    }

    @Override
    void keep(ArrayList<AppInfo> first, ArrayList<AppInfo> second) {
        Photo_Suite_Activity.firstPhotoList = first;
        Photo_Suite_Activity.secondPhotoList = second;
        // addAll appends to whatever the shared lists already hold.
        SharedPhotoLists.firstPhotos.addAll(first);
        SharedPhotoLists.secondPhotos.addAll(second);
    }
}
