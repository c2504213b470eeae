/*
 * Holds the chart-based number recommendation reply: content has img_url and a list of options,
 * each pairing an id with a name. Both id and name are strings, so a caller that needs a number
 * must parse the id itself.
 */
package com.app.yuanzhen.xjmm.models;

import java.util.List;

/**
 * 八字推荐号码
 */
public class XjpwEightEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String img_url;
        private List<OptionBean> option;

        public String getImg_url() {
            return img_url;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public static class OptionBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
