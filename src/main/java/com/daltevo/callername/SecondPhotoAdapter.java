/*
 * Reads the Photo Suits screen's static second list on every call; that list holds every feed
 * entry after the first four.
 */
package com.daltevo.callername;

import java.util.List;

/**
 * Shows Photo_Suite_Activity.secondPhotoList in the second grid of the Photo Suits screen.
 */
public class SecondPhotoAdapter extends AppGridAdapter {
    public SecondPhotoAdapter(Photo_Suite_Activity activity) {
        super(activity);
    }

    @Override
    List items() {
        return Photo_Suite_Activity.secondPhotoList;
    }
}
