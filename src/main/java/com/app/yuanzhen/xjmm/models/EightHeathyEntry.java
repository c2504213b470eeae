package com.app.yuanzhen.xjmm.models;

import java.util.List;

/**
 * 八字详情 养生保健
 */
public class EightHeathyEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String havedata;
        private String desc;
        private BaojianBean baojian;

        public String getHavedata() {
            return havedata;
        }

        public String getDesc() {
            return desc;
        }

        public BaojianBean getBaojian() {
            return baojian;
        }

        public static class BaojianBean {

            private String titleDesc;
            private String cimg;
            private String simg;
            private String yangs;
            private String shengh;
            private String yins;
            private String baoj;
            private List<ListAdviceBean> listAdvice;

            public String getTitleDesc() {
                return titleDesc;
            }

            public String getCimg() {
                return cimg;
            }

            public String getSimg() {
                return simg;
            }

            public String getYangs() {
                return yangs;
            }

            public String getShengh() {
                return shengh;
            }

            public String getYins() {
                return yins;
            }

            public String getBaoj() {
                return baoj;
            }

            public List<ListAdviceBean> getListAdvice() {
                return listAdvice;
            }

            public static class ListAdviceBean {

                private String title;
                private String msg;

                public String getTitle() {
                    return title;
                }

                public String getMsg() {
                    return msg;
                }
            }
        }
    }
}
