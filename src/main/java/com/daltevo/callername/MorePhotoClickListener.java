/*
 * Adds no behaviour; it reuses MoreToolsClickListener's market search on the Photo Suits screen.
 */
package com.daltevo.callername;

/**
 * The Photo Suits screen's More label: opens the same market search as MoreToolsClickListener.
 */
public class MorePhotoClickListener extends MoreToolsClickListener {
    public MorePhotoClickListener(Photo_Suite_Activity activity) {
        super(activity);
    }
}
