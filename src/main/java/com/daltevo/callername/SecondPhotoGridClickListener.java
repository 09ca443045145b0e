/*
 * Adds nothing to AppGridClickListener; it names the listener for the Photo Suits screen's second
 * grid.
 */
package com.daltevo.callername;

/**
 * Opens the url of the entry tapped in the second grid of the Photo Suits screen.
 */
public class SecondPhotoGridClickListener extends AppGridClickListener {
    public SecondPhotoGridClickListener(Photo_Suite_Activity activity) {
        super(activity);
    }
}
