/*
 * Reports playback progress as an int.
 */
package com.sytanix.module_video.listener;

public interface VideoProgressListener {
    void onVideoProgress(int progress);
}
