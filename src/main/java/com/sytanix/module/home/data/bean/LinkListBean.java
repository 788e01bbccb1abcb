/*
 * Wraps a banner response: an int Type, a Message and the Data list of LinkBean items.
 */
package com.sytanix.module.home.data.bean;

import java.util.List;

/**
 * 轮播图列表（Data 为数组）
 */
public class LinkListBean {

    /**
     * Type is an int here, while PioneerDataSource reports the server's Type as a String.
     */
    private int Type;
    private String Message;
    private List<LinkBean> Data;

    public int getType() {
        return Type;
    }

    public String getMessage() {
        return Message;
    }

    public List<LinkBean> getData() {
        return Data;
    }
}

