package com.caldevel.toolkit.bean;

/**
 * One allowed URL of the browser restriction policy.
 */
public class BrowserRestrication {
    /**
     * There is no setter, so url can only be filled reflectively, for example by a JSON parser.
     * Otherwise it stays null.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
