/*
 * One question with its score, type, title, id and option list. TrainAssessDetailDataSource builds
 * it from a ThemeInfoList entry and then converts it to AnSwerInfo, copying id, title, type and
 * options but not the score.
 */
package com.sytanix.module.exam.data.bean;

import java.util.List;

public class ThemeInfo {
    private double ThemeScore;
    private String ThemeType;
    private String ThemeTitle;
    private int ThemeId;

    public List<ItemInfo> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<ItemInfo> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    public ThemeInfo() {
    }

    /**
     * The arguments run id, title, type, score; the option list stays null until setItemInfoList
     * is called.
     */
    public ThemeInfo(int themeId, String themeTitle, String themeType, double themeScore) {
        ThemeId = themeId;
        ThemeTitle = themeTitle;
        ThemeType = themeType;
        ThemeScore = themeScore;
    }

    /**
     * The field is public, so it can be replaced directly without the setter.
     */
    public List<ItemInfo> itemInfoList;

    public double getThemeScore() {
        return ThemeScore;
    }

    public void setThemeScore(double themeScore) {
        ThemeScore = themeScore;
    }

    public String getThemeType() {
        return ThemeType;
    }

    public void setThemeType(String themeType) {
        ThemeType = themeType;
    }

    public String getThemeTitle() {
        return ThemeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        ThemeTitle = themeTitle;
    }

    public int getThemeId() {
        return ThemeId;
    }

    public void setThemeId(int themeId) {
        ThemeId = themeId;
    }
}
