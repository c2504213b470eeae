package com.app.yuanzhen.xjmm.models;

/**
 * 日期选择结果
 */
public class DateCommonEntry {

    private String runyue;
    private String yangli;
    private String date;

    public void setRunyue(String runyue) {
        this.runyue = runyue;
    }

    public void setYangli(String yangli) {
        this.yangli = yangli;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
