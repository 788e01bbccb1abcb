package com.sytanix.module_video.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    /**
     * show thumbnail
     *
     * @param ivThumbnail thumbnail image
     */
    void onShowThumbnail(ImageView ivThumbnail);
}
