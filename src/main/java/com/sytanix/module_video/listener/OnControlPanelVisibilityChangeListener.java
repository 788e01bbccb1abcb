/*
 * Callback that reports whether the player's control panel is now showing.
 */
package com.sytanix.module_video.listener;

public interface OnControlPanelVisibilityChangeListener {
    void change(boolean isShowing);
}
