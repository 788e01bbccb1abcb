/*
 * Holds one ranking row's name and score; the score is text and is shown unchanged.
 */
package com.sytanix.module.me.bean;

/**
 * 排行榜一行：名称（学员、课程或部门）和分值（学分、次数或平均学分）
 */
public class RankListBean {
    private String Name;
    private String Score;

    public String getName() {
        return Name;
    }

    public String getScore() {
        return Score;
    }
}
