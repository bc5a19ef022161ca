package com.caldevel.toolkit.recipe;

import android.content.ComponentName;

import java.util.Map;

/**
 * Configuration the application hands to ToolKitApp / EcmApp at start.
 */
public class ToolConfig {

    private boolean debug;
    private String baseUrl;
    private Map<String, String> dynamicUrlMap;
    private Map<String, String> httpHeader;
    private String controlType;
    private ComponentName adminComponent;
    private IEnrollListener enrollListener;
    private String channel;

    /**
     * No field is checked. A null base URL, header map or admin component is kept as it is.
     */
    private ToolConfig(Builder builder) {
        debug = builder.debug;
        baseUrl = builder.baseUrl;
        // The map is kept by reference, so later changes the caller makes show through.
        httpHeader = builder.httpHeader;
        controlType = builder.controlType;
        adminComponent = builder.adminComponent;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, String> getDynamicUrlMap() {
        return dynamicUrlMap;
    }

    public Map<String, String> getHttpHeader() {
        return httpHeader;
    }

    public String getControlType() {
        return controlType;
    }

    public ComponentName getAdminComponent() {
        return adminComponent;
    }

    public IEnrollListener getEnrollListener() {
        return enrollListener;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Each setter returns the builder. build() can be called more than once, and every config it
     * yields shares the same header map.
     */
    public static class Builder {
        private boolean debug;
        private String baseUrl;
        private Map<String, String> httpHeader;
        private String controlType;
        private ComponentName adminComponent;

        /**
         * Unset, debug stays false and every reference stays null.
         */
        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** Headers that every request carries (read per request, so the map may change later). */
        public Builder httpHeader(Map<String, String> httpHeader) {
            this.httpHeader = httpHeader;
            return this;
        }

        public Builder controlType(String controlType) {
            this.controlType = controlType;
            return this;
        }

        public Builder adminComponent(ComponentName adminComponent) {
            this.adminComponent = adminComponent;
            return this;
        }

        public ToolConfig build() {
            return new ToolConfig(this);
        }
    }
}
