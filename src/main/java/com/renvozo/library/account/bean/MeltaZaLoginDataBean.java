/*
 * Carries an int type, a title string and int values for tick color, cursor color and dialog
 * subtitle. It implements Serializable instead of extending MeltaZaBaseBean. Every field is a
 * primitive or a String, so the whole object serializes with no extra handling.
 */
package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * 传递给登录页相应的参数
 */
public class MeltaZaLoginDataBean implements Serializable {

    public int type;
    public String title;
    public int tickColor;
    public int cursorColor;
    public int dialogSubTitle;

    public int getCursorColor() {
        return cursorColor;
    }

    public int getDialogSubTitle() {
        return dialogSubTitle;
    }

    public int getTickColor() {
        return tickColor;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCursorColor(int cursorColor) {
        this.cursorColor = cursorColor;
    }

    public void setDialogSubTitle(int dialogSubTitle) {
        this.dialogSubTitle = dialogSubTitle;
    }

    public void setTickColor(int tickColor) {
        this.tickColor = tickColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
