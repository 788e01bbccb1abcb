/*
 * Serializable pair of a flag and a title for one answer option. TrainAssessDetailDataSource
 * copies each parsed ItemInfo into one of these when it builds AnSwerInfo answer lists.
 */
package com.sytanix.module.exam.data.bean;

import java.io.Serializable;

public class AnswerItem implements Serializable{
    String ThemeItemFlag;
    String ThemeItemTitle;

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
