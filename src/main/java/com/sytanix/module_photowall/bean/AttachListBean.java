/*
 * A single relative Url; it is Serializable so it can travel inside a PhotoListBean intent extra.
 */
package com.sytanix.module_photowall.bean;

import java.io.Serializable;

/**
 * 微党圈的一张图片
 */
public class AttachListBean implements Serializable {

    private String Url;

    public String getUrl() {
        return Url;
    }
}
