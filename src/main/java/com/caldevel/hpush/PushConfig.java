/*
 * Holds the connection settings that PushSDK reads, filled in through the nested Builder; the
 * fields are package-private, so classes in this package read them directly.
 */
package com.caldevel.hpush;

public class PushConfig {
    String url;

    String userName;

    String password;

    String deviceId;

    String topicId;

    String topicIdSend;

    /**
     * Raw resource id of the BKS trust store; 0, the default when the builder gets none, makes
     * PushSDK fall back to its bundled resource.
     */
    int bkdRawId;

    HPushListener listener;

    /**
     * Each setter stores one value and returns the builder for chaining; unset values stay null,
     * or 0 for bksRawId.
     */
    public static class Builder {
        private String url;

        private String userName;

        private String password;

        private String deviceId;

        private String topicId;

        private String topicIdSend;

        private int bksRawId;

        private HPushListener listener;

        public Builder connectionUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder topicId(String topicId) {
            this.topicId = topicId;
            return this;
        }

        public Builder topicIdSend(String topicIdSend) {
            this.topicIdSend = topicIdSend;
            return this;
        }

        public Builder bksRawId(int bksRawId) {
            this.bksRawId = bksRawId;
            return this;
        }

        public Builder listener(HPushListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Copies each builder field into a new config, so later builder calls do not change
         * configs already built.
         */
        public PushConfig build() {
            PushConfig config = new PushConfig();
            config.url = url;
            config.userName = userName;
            config.password = password;
            config.deviceId = deviceId;
            config.topicId = topicId;
            config.topicIdSend = topicIdSend;
            config.bkdRawId = bksRawId;
            config.listener = listener;
            return config;
        }
    }

}
