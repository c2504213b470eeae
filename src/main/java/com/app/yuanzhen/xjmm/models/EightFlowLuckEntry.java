package com.app.yuanzhen.xjmm.models;

import java.util.List;

/**
 * 八字详情 流年运势
 */
public class EightFlowLuckEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String havedata;
        private String desc;
        private LiunianinfoBean liunianinfo;

        public String getHavedata() {
            return havedata;
        }

        public String getDesc() {
            return desc;
        }

        public LiunianinfoBean getLiunianinfo() {
            return liunianinfo;
        }

        public static class LiunianinfoBean {

            private String desc;
            private String cimg;
            private String simg;
            private List<SiyunBean> siyun;
            private List<ListBean> list;

            public String getDesc() {
                return desc;
            }

            public String getCimg() {
                return cimg;
            }

            public String getSimg() {
                return simg;
            }

            public List<SiyunBean> getSiyun() {
                return siyun;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class SiyunBean {

                private String title;
                private String desc;

                public String getTitle() {
                    return title;
                }

                public String getDesc() {
                    return desc;
                }
            }

            public static class ListBean {

                private String time;
                private String time_desc;
                private String yunshi;

                public String getTime() {
                    return time;
                }

                public String getTime_desc() {
                    return time_desc;
                }

                public String getYunshi() {
                    return yunshi;
                }
            }
        }
    }
}
