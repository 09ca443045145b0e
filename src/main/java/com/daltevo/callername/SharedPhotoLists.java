/*
 * Four static lists that outlive the screens; the load tasks append to them, and because they are
 * static they last as long as the process.
 */
package com.daltevo.callername;

import java.util.ArrayList;

/**
 * The feed entries of the Tools and Photo Suits screens, kept after the screens close so a new
 * screen shows them without a download.
 */
public class SharedPhotoLists {
    public static ArrayList<AppInfo> firstTools = new ArrayList<>();
    public static ArrayList<AppInfo> secondTools = new ArrayList<>();
    public static ArrayList<AppInfo> firstPhotos = new ArrayList<>();
    public static ArrayList<AppInfo> secondPhotos = new ArrayList<>();
}
