/*
 * Holds the parsed list of recommended apps: content wraps a list whose entries each carry name,
 * icon, desc, andr_package_name and android_url strings. There are no setters, so entries are only
 * filled when the reply is parsed, and any field may be null.
 */
package com.app.yuanzhen.xjmm.models;

import java.util.List;

/**
 * 推荐应用
 */
public class ReComdAppEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<ListBean> list;

        /**
         * Returns the stored list itself, or null when it was never filled.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String name;
            private String icon;
            private String desc;
            private String andr_package_name;
            private String android_url;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getDesc() {
                return desc;
            }

            public String getAndr_package_name() {
                return andr_package_name;
            }

            public String getAndroid_url() {
                return android_url;
            }
        }
    }
}
