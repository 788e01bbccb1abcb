/*
 * Holds one activity type entry from the enum list reply that ActivePresenter parses.
 */
package com.sytanix.module_volunteer.bean;

/**
 * 活动类型：Text 为名称，Href 为类型 Id（取列表时的 TypeId）
 */
public class ActiviteType {

    private String Text;
    private String Href;

    public String getText() {
        return Text;
    }

    public String getHref() {
        return Href;
    }
}
