/*
 * Holds the app update reply: content carries version, info, url and forced, all kept as strings,
 * so any comparison or flag check is left to the caller.
 */
package com.app.yuanzhen.xjmm.models;

/**
 * 版本更新
 */
public class UpdateAppEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String version;
        private String info;
        private String url;
        private String forced;

        public String getVersion() {
            return version;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        public String getForced() {
            return forced;
        }
    }
}
