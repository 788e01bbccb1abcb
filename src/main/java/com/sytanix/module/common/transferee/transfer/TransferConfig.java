/*
 * Holds the viewer settings, filled in through Builder, which writes into a single instance and
 * returns it from create or bindListView. The image list getter returns the stored list itself.
 * getThumbnailDrawable maps an adapter position to the visible row of the bound list view and
 * returns that row's current image.
 */
package com.sytanix.module.common.transferee.transfer;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.sytanix.module.common.transferee.style.IIndexIndicator;
import com.sytanix.module.common.transferee.style.IProgressIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看器的参数：图片地址列表（保存的是传入的那个列表本身，之后往里加的图也会显示）、
 * 从第几张开始看、进度和页码样式，以及缩略图所在的列表（加载大图时先显示缩略图）。
 */
public class TransferConfig {

    /**
     * Starts as an empty list, and the builder turns a null list into an empty one, so the getter
     * never returns null when the config comes from the builder.
     */
    private List<String> sourceImageList = new ArrayList<>();
    private int nowThumbnailIndex;
    private IProgressIndicator progressIndicator;
    private IIndexIndicator indexIndicator;
    private boolean justLoadHitImage;
    private AbsListView listView;
    private int imageId;

    public static Builder build() {
        return new Builder();
    }

    public List<String> getSourceImageList() {
        return sourceImageList;
    }

    public int getNowThumbnailIndex() {
        return nowThumbnailIndex;
    }

    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    public IProgressIndicator getProgressIndicator() {
        return progressIndicator;
    }

    public IIndexIndicator getIndexIndicator() {
        return indexIndicator;
    }

    /** 为 true 时只加载正在看的那一页，翻到哪页才加载哪页 */
    public boolean isJustLoadHitImage() {
        return justLoadHitImage;
    }

    /**
     * 列表里第 position 项缩略图 ImageView 当前的图，没有时为 null。
     */
    public Drawable getThumbnailDrawable(int position) {
        // Returns null when no list view is bound or the id is 0.
        if (listView == null || imageId == 0) {
            return null;
        }
        // getChildAt is indexed from the first visible row. For example, if the first visible row
        // is 10, position 12 maps to child 2. Rows that are off screen give null.
        View item = listView.getChildAt(position - listView.getFirstVisiblePosition());
        View image = item == null ? null : item.findViewById(imageId);
        return image instanceof ImageView ? ((ImageView) image).getDrawable() : null;
    }

    public static class Builder {
        /**
         * Every call to create or bindListView returns this same object, so setters called
         * afterwards still change it.
         */
        private final TransferConfig config = new TransferConfig();

        public Builder setSourceImageList(List<String> sourceImageList) {
            config.sourceImageList = sourceImageList == null ? new ArrayList<String>() : sourceImageList;
            return this;
        }

        public Builder setNowThumbnailIndex(int index) {
            config.nowThumbnailIndex = index;
            return this;
        }

        public Builder setProgressIndicator(IProgressIndicator progressIndicator) {
            config.progressIndicator = progressIndicator;
            return this;
        }

        public Builder setIndexIndicator(IIndexIndicator indexIndicator) {
            config.indexIndicator = indexIndicator;
            return this;
        }

        public Builder setJustLoadHitImage(boolean justLoadHitImage) {
            config.justLoadHitImage = justLoadHitImage;
            return this;
        }

        /**
         * 缩略图所在的 ListView/GridView 和每项里缩略图 ImageView 的 id；结束构建。
         */
        public TransferConfig bindListView(AbsListView listView, int imageId) {
            config.listView = listView;
            config.imageId = imageId;
            return config;
        }

        public TransferConfig create() {
            return config;
        }
    }
}
