/*
 * Holds one banner link: icon, name and target URL, all read-only Strings.
 */
package com.sytanix.module.home.data.bean;

/**
 * 轮播图链接
 */
public class LinkBean {

    private String Icon;
    private String Name;
    private String Url;

    public String getIcon() {
        return Icon;
    }

    public String getName() {
        return Name;
    }

    public String getUrl() {
        return Url;
    }
}

