package com.app.yuanzhen.xjmm.models;

/**
 * 八字排盘
 */
public class EightPlateEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String havedata;
        private String desc;

        public String getHavedata() {
            return havedata;
        }

        public String getDesc() {
            return desc;
        }

        public static class ListBean {
        }
    }
}
