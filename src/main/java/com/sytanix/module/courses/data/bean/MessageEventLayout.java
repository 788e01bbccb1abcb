/*
 * Wraps one int layout type in a public field set at construction.
 */
package com.sytanix.module.courses.data.bean;

public class MessageEventLayout {
    public int layoutType;

    public MessageEventLayout(int layoutType) {
        this.layoutType = layoutType;
    }
}
