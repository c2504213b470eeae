/*
 * Holds the parsed user profile reply. Content carries sex, username, headicon, three birthday
 * forms, birthday_type, isleap, mid, isvip, appvip and cprice as strings, plus unread_count as an
 * int. Nothing in code sets these fields, so they are only filled when the reply is parsed.
 */
package com.app.yuanzhen.xjmm.models;

/**
 * 用户信息
 */
public class UserInfoEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String sex;
        private String username;
        private String headicon;
        private String solar_birthday;
        private String birthday_string;
        private String lunar_birthday;
        /**
         * Kept as a string; SetingsActivity sends "2" for solar and "1" for lunar under the same
         * key name when saving.
         */
        private String birthday_type;
        private String isleap;
        private String mid;
        /**
         * The only primitive field, so a reply without it reads as 0 rather than null.
         */
        private int unread_count;
        private String isvip;
        private String appvip;
        private String cprice;

        public String getSex() {
            return sex;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadicon() {
            return headicon;
        }

        public String getSolar_birthday() {
            return solar_birthday;
        }

        public String getBirthday_string() {
            return birthday_string;
        }

        public String getLunar_birthday() {
            return lunar_birthday;
        }

        public String getBirthday_type() {
            return birthday_type;
        }

        public String getIsleap() {
            return isleap;
        }

        public String getMid() {
            return mid;
        }

        public int getUnread_count() {
            return unread_count;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getAppvip() {
            return appvip;
        }

        public String getCprice() {
            return cprice;
        }
    }
}
