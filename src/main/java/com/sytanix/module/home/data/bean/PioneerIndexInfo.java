/*
 * Holds the pioneer index as a list of named items, each with a description.
 */
package com.sytanix.module.home.data.bean;

import java.util.List;

/**
 * 先锋指数
 */
public class PioneerIndexInfo {

    /**
     * This is null unless assigned; nothing in this class creates it.
     */
    private List<VanTypeListBean> VanTypeList;

    public List<VanTypeListBean> getVanTypeList() {
        return VanTypeList;
    }

    /**
     * 一项指数：名称与说明
     */
    public static class VanTypeListBean {
        private String Name;
        private String Describe;

        public String getName() {
            return Name;
        }

        public String getDescribe() {
            return Describe;
        }
    }
}
