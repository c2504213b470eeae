package com.app.yuanzhen.xjmm.models;

import java.util.List;

/**
 * 八字详情 十神性格
 */
public class EightCharacterEntry {

    private ContentBeanX content;

    public ContentBeanX getContent() {
        return content;
    }

    public static class ContentBeanX {

        private String havedata;
        private String desc;
        private ShishenBean shishen;
        private XinggeBean xingge;

        public String getHavedata() {
            return havedata;
        }

        public String getDesc() {
            return desc;
        }

        public ShishenBean getShishen() {
            return shishen;
        }

        public XinggeBean getXingge() {
            return xingge;
        }

        public static class ShishenBean {

            private String miaoshu;
            private String img;
            private List<DescBean> desc;

            public String getMiaoshu() {
                return miaoshu;
            }

            public String getImg() {
                return img;
            }

            public List<DescBean> getDesc() {
                return desc;
            }

            public static class DescBean {

                private String name;
                private List<String> jieshi;

                public String getName() {
                    return name;
                }

                public List<String> getJieshi() {
                    return jieshi;
                }
            }
        }

        public static class XinggeBean {

            private String cimg;
            private List<ContentBean> content;

            public String getCimg() {
                return cimg;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean {

                private String msg;

                public String getMsg() {
                    return msg;
                }
            }
        }
    }
}
