/*
 * Holds the system message reply that SystemNewsActivity parses with JsonUtil.fromJson. Content
 * wraps a list of messages, each with title, content and time strings, and any of these may be
 * null.
 */
package com.app.yuanzhen.xjmm.models;

import java.util.List;

/**
 * 系统消息
 */
public class SystemNewsEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            /**
             * Shares its name with the outer content field but is a plain string holding one
             * message's text.
             */
            private String content;
            private String time;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
