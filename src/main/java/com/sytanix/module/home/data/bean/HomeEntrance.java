/*
 * Holds one quick-access app: status, title, icon resource and its position in the function menu.
 */
package com.sytanix.module.home.data.bean;

/**
 * 首页快捷应用：状态（0 可添加 / 1 已添加）、标题、图标与在功能菜单中的位置
 */
public class HomeEntrance {

    /**
     * Only status has a setter. HomeFunctionAdapter shows "+" for 0 and "-" for any other value.
     */
    private int status;
    private final String title;
    private final int imageId;
    private int position;

    /**
     * This form leaves position at 0, which is also the first valid index, so a position of 0
     * doesn't show whether it was ever set.
     */
    public HomeEntrance(int status, String title, int imageId) {
        this.status = status;
        this.title = title;
        this.imageId = imageId;
    }

    public HomeEntrance(int status, String title, int imageId, int position) {
        this(status, title, imageId);
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }

    public int getPosition() {
        return position;
    }
}
