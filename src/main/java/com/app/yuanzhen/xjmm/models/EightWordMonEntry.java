/*
 * Holds the parsed reply for the career and wealth section. Content has havedata and desc and a
 * shicai object, whose shiye is a list of strings while caiyun, cimg and simg are single strings.
 * Fields stay null unless they are filled when the reply is parsed.
 */
package com.app.yuanzhen.xjmm.models;

import java.util.List;

/**
 * 八字详情 事业财运
 */
public class EightWordMonEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String havedata;
        private String desc;
        private ShicaiBean shicai;

        public String getHavedata() {
            return havedata;
        }

        public String getDesc() {
            return desc;
        }

        public ShicaiBean getShicai() {
            return shicai;
        }

        public static class ShicaiBean {

            /**
             * A list of plain strings rather than of beans, so each element is read directly.
             */
            private List<String> shiye;
            private String caiyun;
            private String cimg;
            private String simg;

            public List<String> getShiye() {
                return shiye;
            }

            public String getCaiyun() {
                return caiyun;
            }

            public String getCimg() {
                return cimg;
            }

            public String getSimg() {
                return simg;
            }
        }
    }
}
