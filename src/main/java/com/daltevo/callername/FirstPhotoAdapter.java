/*
 * Reads the Photo Suits screen's static first list on every call, so the grid sees the list that
 * PhotoLoadTask stores.
 */
package com.daltevo.callername;

import java.util.List;

/**
 * Shows Photo_Suite_Activity.firstPhotoList in the first grid of the Photo Suits screen.
 */
public class FirstPhotoAdapter extends AppGridAdapter {
    public FirstPhotoAdapter(Photo_Suite_Activity activity) {
        super(activity);
    }

    @Override
    List items() {
        return Photo_Suite_Activity.firstPhotoList;
    }
}
