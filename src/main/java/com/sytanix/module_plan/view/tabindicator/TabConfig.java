/*
 * Carries the style values that every TabView reads when it is created and each time its checked
 * state changes. The values are filled in through the nested Builder.
 */
package com.sytanix.module_plan.view.tabindicator;

/**
 * 标签的样式：文字与背景的常态/选中颜色（颜色资源 id）、文字大小（sp）、下划线高度（px）与是否显示
 */
public class TabConfig {
    /**
     * These are color resource ids, not color values; TabView resolves them with
     * ContextCompat.getColor.
     */
    int textColorNor, textColorSel, bgColorNor, bgColorSel;
    int textSize;
    int lineHight;
    boolean showLine;

    public static class Builder {
        private final TabConfig config = new TabConfig();

        public Builder setTextColorNor(int color) {
            config.textColorNor = color;
            return this;
        }

        public Builder setTextColorSel(int color) {
            config.textColorSel = color;
            return this;
        }

        public Builder setBgColorNor(int color) {
            config.bgColorNor = color;
            return this;
        }

        public Builder setBgColorSel(int color) {
            config.bgColorSel = color;
            return this;
        }

        public Builder setTextSize(int sp) {
            config.textSize = sp;
            return this;
        }

        public Builder setLineHight(int px) {
            config.lineHight = px;
            return this;
        }

        public Builder setShowLine(boolean show) {
            config.showLine = show;
            return this;
        }

        /**
         * Returns the builder's single TabConfig instance each time, so setters called after
         * builder() still change a config that has already been handed out.
         */
        public TabConfig builder() {
            return config;
        }
    }
}
