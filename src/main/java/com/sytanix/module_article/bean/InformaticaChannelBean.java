/*
 * Channel entry with its own id, its parent's id and a display name, exposed only through getters.
 */
package com.sytanix.module_article.bean;

/**
 * 资讯栏目：ParentId 为 0 的是顶层
 */
public class InformaticaChannelBean {

    private int Id;
    private int ParentId;
    private String Name;

    public int getId() {
        return Id;
    }

    public int getParentId() {
        return ParentId;
    }

    public String getName() {
        return Name;
    }
}
