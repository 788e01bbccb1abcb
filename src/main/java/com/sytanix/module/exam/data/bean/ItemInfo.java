/*
 * Mutable flag-and-title pair for one option of a question, built by TrainAssessDetailDataSource
 * from each ItemInfo JSON entry.
 */
package com.sytanix.module.exam.data.bean;

public class ItemInfo {
    public ItemInfo() {
    }

    /**
     * The flag comes first and the title second, the same order the parser passes them in.
     */
    public ItemInfo(String themeItemFlag, String themeItemTitle) {
        ThemeItemFlag = themeItemFlag;
        ThemeItemTitle = themeItemTitle;
    }

    private String ThemeItemFlag;
    private String ThemeItemTitle;

    public String getThemeItemFlag() {
        return ThemeItemFlag;
    }

    public void setThemeItemFlag(String themeItemFlag) {
        ThemeItemFlag = themeItemFlag;
    }

    public String getThemeItemTitle() {
        return ThemeItemTitle;
    }

    public void setThemeItemTitle(String themeItemTitle) {
        ThemeItemTitle = themeItemTitle;
    }
}
