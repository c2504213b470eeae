package com.app.yuanzhen.xjmm.models;

import java.util.List;

/**
 * 八字详情 四柱算命
 */
public class EightFourEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String havedata;
        private String desc;
        private String cimg;
        private String simg;
        private String timg;
        private List<SizhuBean> sizhu;

        public String getHavedata() {
            return havedata;
        }

        public String getDesc() {
            return desc;
        }

        public String getCimg() {
            return cimg;
        }

        public String getSimg() {
            return simg;
        }

        public String getTimg() {
            return timg;
        }

        public List<SizhuBean> getSizhu() {
            return sizhu;
        }

        public static class SizhuBean {

            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
