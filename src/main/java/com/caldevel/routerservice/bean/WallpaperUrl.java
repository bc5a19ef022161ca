package com.caldevel.routerservice.bean;

/**
 * One wallpaper of the "wallpaper" task: type 1/3 phone home/lock, 2/4 tablet home/lock.
 */
public class WallpaperUrl {
    /**
     * Filled only by deserialization. If type is missing it stays 0, which matches none of the
     * types 1 to 4.
     */
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
