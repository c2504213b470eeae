package com.app.yuanzhen.xjmm.models;

/**
 * 日期选择结果
 */
public class DateCommonEntry {

    private String runyue;
    private String yangli;
    private String date;

    public String getRunyue() {
        return runyue;
    }

    public void setRunyue(String runyue) {
        this.runyue = runyue;
    }

    public String getYangli() {
        return yangli;
    }

    public void setYangli(String yangli) {
        this.yangli = yangli;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
