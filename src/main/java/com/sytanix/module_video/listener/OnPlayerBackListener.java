/*
 * Callback fired when the user backs out of the player.
 */
package com.sytanix.module_video.listener;

public interface OnPlayerBackListener {
    /**
     * player back
     */
    void onPlayerBack();
}
