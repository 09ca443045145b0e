/*
 * Adds nothing to AppGridClickListener; it only names the listener for the Photo Suits screen's
 * first grid.
 */
package com.daltevo.callername;

/**
 * Opens the url of the entry tapped in the first grid of the Photo Suits screen.
 */
public class FirstPhotoGridClickListener extends AppGridClickListener {
    public FirstPhotoGridClickListener(Photo_Suite_Activity activity) {
        super(activity);
    }
}
