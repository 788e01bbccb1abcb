/*
 * Holds one attachment record as plain mutable fields: an int Id plus Name, Url and Size as
 * strings. It has getters, setters and a toString that prints all four fields, and it is
 * Serializable. SupplementListInfo and UrgentDataListInfo each hold lists of these.
 */
package com.sytanix.module_urgenttasks.bean;

import java.io.Serializable;

public class AttachList implements Serializable{
    private int Id;
    private String Name;
    private String Url;
    /**
     * Size is kept as text, so any numeric comparison or formatting happens outside this class.
     */
    private String Size;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    @Override
    public String toString() {
        return "AttachList{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", Url='" + Url + '\'' +
                ", Size='" + Size + '\'' +
                '}';
    }
}
