/*
 * Holds a number-reading detail reply: content carries a score string and a list of items, each a
 * title with desc. The score stays a string, so any numeric use needs parsing by the caller, and
 * any field may be null.
 */
package com.app.yuanzhen.xjmm.models;

import java.util.List;

/**
 * 号码测算详情
 */
public class XjpwDetailEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String score;
        private List<ListBean> list;

        public String getScore() {
            return score;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private String desc;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
