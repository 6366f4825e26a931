/*
 * Holds one agreement entry for a privacy clause, meaning its title, link, colour, position and a
 * trailing separator, as public fields that the getters and setters read and write directly.
 */
package com.unicom.xiaowo.account.shield;

public class PrivacyItem {
    //协议标题
    public String title;
    //协议链接
    public String link;
    //协议颜色
    public int color;
    //协议位置
    public int index;
    //后缀分隔符
    public String suffixSeparator;

    /**
     * Strings default to empty rather than null and numbers to 0, so a bare item can be read
     * without null checks.
     */
    public PrivacyItem() {
    	this.index = 0;
        this.suffixSeparator = "";
    	this.title = "";
    	this.link = "";
    	this.color = 0;
    }
    
    /**
     * Index stays 0 and the separator empty, the same defaults as the no-argument constructor.
     */
    public PrivacyItem(String title, String link, int color) {
        this.title = title;
        this.link = link;
        this.color = color;
        this.index = 0;
        this.suffixSeparator = "";
    }

    /**
     * Takes every value as given, so null strings are kept.
     */
    public PrivacyItem(String title, String link, int color, int index, String suffixSeparator) {
        this.title = title;
        this.link = link;
        this.color = color;
        this.index = index;
        this.suffixSeparator = suffixSeparator;
    }

    public int getColor() {
        return color;
    }

    public int getIndex() {
        return index;
    }

    public String getLink() {
        return link;
    }

    public String getSuffixSeparator() {
        return suffixSeparator;
    }

    public String getTitle() {
        return title;
    }
    public void setColor(int color) {
        this.color = color;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSuffixSeparator(String suffixSeparator) {
        this.suffixSeparator = suffixSeparator;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
}
