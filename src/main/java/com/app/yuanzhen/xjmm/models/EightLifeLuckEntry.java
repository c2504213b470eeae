/*
 * Holds the parsed reply for the life-luck section of a chart detail: content carries havedata and
 * desc plus a dayun object, which holds cimg, simg and two parallel sections, rensheng and
 * xianxing. Each section has its own desc and a list of entries with time, time_desc and yunshi.
 * No field has a setter or a constructor, so every field stays null unless something fills it
 * reflectively when the reply is parsed. Callers must check each level before reading the next.
 */
package com.app.yuanzhen.xjmm.models;

import java.util.List;

/**
 * 八字详情 人生大运
 */
public class EightLifeLuckEntry {

    /**
     * Null when the reply has no content object, and every getter below can likewise return null.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String havedata;
        private String desc;
        private DayunBean dayun;

        public String getHavedata() {
            return havedata;
        }

        public String getDesc() {
            return desc;
        }

        public DayunBean getDayun() {
            return dayun;
        }

        public static class DayunBean {

            private String cimg;
            private String simg;
            private RenshengBean rensheng;
            private XianxingBean xianxing;

            public String getCimg() {
                return cimg;
            }

            public String getSimg() {
                return simg;
            }

            public RenshengBean getRensheng() {
                return rensheng;
            }

            public XianxingBean getXianxing() {
                return xianxing;
            }

            public static class RenshengBean {

                private String desc;
                /**
                 * The getter returns this list object itself, not a copy, so any change a caller
                 * makes is seen by every later reader.
                 */
                private List<ListBean> list;

                public String getDesc() {
                    return desc;
                }

                public List<ListBean> getList() {
                    return list;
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

            public static class XianxingBean {

                private String desc;
                private List<ListBeanX> list;

                public String getDesc() {
                    return desc;
                }

                public List<ListBeanX> getList() {
                    return list;
                }

                /**
                 * Has the same three fields as RenshengBean.ListBean but is a separate type, so
                 * entries from the two sections cannot be mixed in one typed list.
                 */
                public static class ListBeanX {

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
}
