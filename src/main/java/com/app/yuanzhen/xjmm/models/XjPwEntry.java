/*
 * Holds the home-screen reply: content carries img_url, is_pay and price, all as strings that stay
 * null until the reply is parsed.
 */
package com.app.yuanzhen.xjmm.models;

/**
 * 玄机密码首页
 */
public class XjPwEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String img_url;
        private String is_pay;
        private String price;

        public String getImg_url() {
            return img_url;
        }

        public String getIs_pay() {
            return is_pay;
        }

        public String getPrice() {
            return price;
        }
    }
}
