package com.app.yuanzhen.xjmm.models;

/**
 * 八字排盘（HomeFragment 只声明其 ListBean 列表，不读取）
 */
public class EightPlateEntry {

    public static class ContentBean {

        public static class ListBean {
        }
    }
}
