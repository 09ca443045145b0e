/*
 * Holds the context it is given; it declares no other member.
 */
package com.daltevo.callername;

import android.content.Context;

/**
 * Made by the Tools and Photo Suits screens; only its constructor is used.
 */
public class StorageHelper {
    private Context context;

    public StorageHelper(Context context) {
        this.context = context;
    }
}
