/*
 * Holds the parsed reply for the love and marriage section of a chart detail. Content has havedata
 * and desc, an aiqing object with women, men, cimg and simg strings, and a hunpei object with
 * titleDesc and a list of advice items. Each advice item is a title with yi and ji text. No field
 * has a setter, so values stay null unless they are filled reflectively when the reply is parsed.
 */
package com.app.yuanzhen.xjmm.models;

import java.util.List;

/**
 * 八字详情 婚姻爱情
 */
public class EightLoveEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String havedata;
        private String desc;
        private AiqingBean aiqing;
        private HunpeiBean hunpei;

        public String getHavedata() {
            return havedata;
        }

        public String getDesc() {
            return desc;
        }

        public AiqingBean getAiqing() {
            return aiqing;
        }

        public HunpeiBean getHunpei() {
            return hunpei;
        }

        public static class AiqingBean {

            private String women;
            private String men;
            private String cimg;
            private String simg;

            public String getWomen() {
                return women;
            }

            public String getMen() {
                return men;
            }

            public String getCimg() {
                return cimg;
            }

            public String getSimg() {
                return simg;
            }
        }

        public static class HunpeiBean {

            private String titleDesc;
            /**
             * getListAdvice returns this list by reference, and it stays null unless filled, so
             * check it before iterating.
             */
            private List<ListAdviceBean> listAdvice;

            public String getTitleDesc() {
                return titleDesc;
            }

            public List<ListAdviceBean> getListAdvice() {
                return listAdvice;
            }

            public static class ListAdviceBean {

                private String title;
                private String yi;
                private String ji;

                public String getTitle() {
                    return title;
                }

                public String getYi() {
                    return yi;
                }

                public String getJi() {
                    return ji;
                }
            }
        }
    }
}
