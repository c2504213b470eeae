package com.app.yuanzhen.xjmm.models;

/**
 * 配置接口返回
 */
public class ConfigEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String url;
        private String h5_url;
        private String img_url;
        private String h5_share;
        private String status;
        private String online;

        public String getUrl() {
            return url;
        }

        public String getH5_url() {
            return h5_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getH5_share() {
            return h5_share;
        }

        public String getStatus() {
            return status;
        }

        public String getOnline() {
            return online;
        }
    }
}
