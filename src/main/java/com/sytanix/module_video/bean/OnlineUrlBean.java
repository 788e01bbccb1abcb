/*
 * Serializable holder pairing a URL string with an int quality value; both stay null and 0 until
 * their setters are called.
 */
package com.sytanix.module_video.bean;

import java.io.Serializable;

/**
 * 在线视频Bean
 */
public class OnlineUrlBean implements Serializable {
    private String Url;
    private int Quality;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getQuality() {
        return Quality;
    }

    public void setQuality(int quality) {
        Quality = quality;
    }
}
