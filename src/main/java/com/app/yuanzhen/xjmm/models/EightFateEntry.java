package com.app.yuanzhen.xjmm.models;

import java.util.List;

/**
 * 八字详情 命宫神煞
 */
public class EightFateEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String havedata;
        private String desc;
        private LunmingBean lunming;

        public String getHavedata() {
            return havedata;
        }

        public String getDesc() {
            return desc;
        }

        public LunmingBean getLunming() {
            return lunming;
        }

        public static class LunmingBean {

            private String lm;
            private MgBean mg;
            private List<ShenshaBean> shensha;
            private BazishenshaBean bazishensha;

            public String getLm() {
                return lm;
            }

            public MgBean getMg() {
                return mg;
            }

            public List<ShenshaBean> getShensha() {
                return shensha;
            }

            public BazishenshaBean getBazishensha() {
                return bazishensha;
            }

            public static class MgBean {

                private String desc;
                private String cimg;

                public String getDesc() {
                    return desc;
                }

                public String getCimg() {
                    return cimg;
                }
            }

            public static class ShenshaBean {

                private String name;
                private String msg;

                public String getName() {
                    return name;
                }

                public String getMsg() {
                    return msg;
                }
            }

            public static class BazishenshaBean {

                private String toptitle;
                private String icon;
                private List<BazhixiongshaBean> bazhishensha;
                private List<BazhixiongshaBean> bazhixiongsha;

                public String getToptitle() {
                    return toptitle;
                }

                public String getIcon() {
                    return icon;
                }

                public List<BazhixiongshaBean> getBazhishensha() {
                    return bazhishensha;
                }

                public List<BazhixiongshaBean> getBazhixiongsha() {
                    return bazhixiongsha;
                }

                /** 吉神与凶煞同为 name/msg 一条 */
                public static class BazhixiongshaBean {

                    private String name;
                    private String msg;

                    public String getName() {
                        return name;
                    }

                    public String getMsg() {
                        return msg;
                    }
                }
            }
        }
    }
}
