/*
 * A rank entry with an id and a name, readable only through getters.
 */
package com.sytanix.module.main.bean;

/**
 * 职级
 */
public class GetDegreeBean {

    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
