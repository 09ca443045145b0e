package com.daltevo.callername;

import java.util.ArrayList;

/**
 * Fills the Photo Suits screen's grids from the photo feed: the first four entries in the first
 * grid, the rest in the second.
 */
public class PhotoLoadTask extends AppFeedTask {
    static String feedUrl = "https://tools.example/photo1.xml";
    private Photo_Suite_Activity activity;

    public PhotoLoadTask(Photo_Suite_Activity activity) {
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
        Photo_Suite_Activity.firstPhotoList = new ArrayList(items.subList(0, split));
        Photo_Suite_Activity.secondPhotoList = new ArrayList(items.subList(split, items.size()));
        SharedPhotoLists.firstPhotos.addAll(Photo_Suite_Activity.firstPhotoList);
        SharedPhotoLists.secondPhotos.addAll(Photo_Suite_Activity.secondPhotoList);
        activity.firstGrid.setAdapter(activity.firstGridAdapter);
        activity.secondGrid.setAdapter(activity.secondGridAdapter);
        Photo_Suite_Activity.getListViewSize(activity.firstGrid);
        Photo_Suite_Activity.getListViewSize(activity.secondGrid);
    }
}
