package com.app.yuanzhen.xjmm.models;

/**
 * 启动广告
 */
public class AdvEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private GuanggaoBean guanggao;

        public GuanggaoBean getGuanggao() {
            return guanggao;
        }

        public static class GuanggaoBean {

            private String img;
            private String url;
            private String h5url;
            private String h5title;
            private String msg;

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getH5url() {
                return h5url;
            }

            public String getH5title() {
                return h5title;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
