/*
 * Callback fired once playback of the current video has finished.
 */
package com.sytanix.module_video.listener;

public interface VideoPlayInfoListener {
    void onPlayCompleted();
}
