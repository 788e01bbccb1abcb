/*
 * Serializable holder of one attachment as the server returns it, read-only here;
 * AddVisitPlainActivity copies it into an Enclosure.
 */
package com.sytanix.module.visit.bean;

import java.io.Serializable;

/**
 * 附件：名称、地址（相对服务器根）、大小，字段名与接口返回的 JSON 键一致
 */
public class Attach implements Serializable {
    private String Name;
    private String Url;
    private String Size;

    public String getName() {
        return Name;
    }

    public String getUrl() {
        return Url;
    }

    public String getSize() {
        return Size;
    }
}
