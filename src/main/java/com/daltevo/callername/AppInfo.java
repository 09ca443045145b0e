/*
 * Plain holder that the feed task fills from a feed's name, url and image tags, and that the grid
 * adapters and click listeners read; each field stays null until it is set.
 */
package com.daltevo.callername;

/**
 * One entry of the apps feed: its name, the address it opens and its icon's address.
 */
public class AppInfo {
    private String appName, appUrl, imgUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
