package com.app.yuanzhen.xjmm.core;

import android.os.Environment;

/**
 * 全局配置：服务器地址、接口地址、文件夹
 */
public class Config {

    public static class App {
        //接口根地址，配置接口返回后替换
        public static String HttpRoot = "http://localhost:8080/";
        public static String HttpH5Root = "http://localhost:8080/h5/";
        public static String HttpResourceRoot = "http://localhost:8080/res/";
        public static String HttpH5ShareRoot = "http://localhost:8080/share/";
        //配置是否已加载
        public static boolean Config = false;
        //玄机风水包名
        public static String Rootxjfs = "com.app.yuanzhen.xjfs";
        //玄机风水下载地址
        public static String ZwtjdownloadUrl = "http://localhost:8080/download/xjfs";
        //渠道号
        public static String CHANNELED_ID = "official";
    }

    public static class Url {
        public static String UrlConfig;
        public static String UrlGuanggaoimg;
        public static String UrlUpdateapp;
        public static String Urlgetunlock;
        public static String UrlLogin;
        public static String UrlUserInfo;
        public static String UrlSaveUserInfo;
        public static String UrlSystemNews;
        public static String UrlSuggest;
        public static String UrlGetApplylist;
        public static String Urlnumberindex;
        public static String Urlpaynumcalculate;
        public static String Urlnumbercalculate;
        public static String Urlbazicalculateindex;
        public static String UrlEightDetail;
        public static String UrlH5pw;
        public static String UrlH5_Desguize;
        public static String UrlH5_About;
        public static String UrlH5_More;

        static {
            iniConfig();
        }

        //根地址变化后重建全部接口地址
        public static void iniConfig() {
            UrlConfig = App.HttpRoot + "app/config";
            UrlGuanggaoimg = App.HttpRoot + "app/guanggao";
            UrlUpdateapp = App.HttpRoot + "app/update";
            Urlgetunlock = App.HttpRoot + "app/getunlock";
            UrlLogin = App.HttpRoot + "user/login";
            UrlUserInfo = App.HttpRoot + "user/info";
            UrlSaveUserInfo = App.HttpRoot + "user/save";
            UrlSystemNews = App.HttpRoot + "user/news";
            UrlSuggest = App.HttpRoot + "user/suggest";
            UrlGetApplylist = App.HttpRoot + "app/applylist";
            Urlnumberindex = App.HttpRoot + "number/index";
            Urlpaynumcalculate = App.HttpRoot + "number/pay";
            Urlnumbercalculate = App.HttpRoot + "number/calculate";
            Urlbazicalculateindex = App.HttpRoot + "bazi/index";
            UrlEightDetail = App.HttpRoot + "bazi/detail";
            UrlH5pw = App.HttpH5Root + "help";
            UrlH5_Desguize = App.HttpH5Root + "rules";
            UrlH5_About = App.HttpH5Root + "about";
            UrlH5_More = App.HttpH5Root + "more";
        }
    }

    public static class File {
        private static final String Root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xjmm/";
        public static String TempDataPath = Root + "temp/";
        public static String LogDataPath = Root + "log/";
        public static String ImgDataPath = Root + "img/";
    }
}
