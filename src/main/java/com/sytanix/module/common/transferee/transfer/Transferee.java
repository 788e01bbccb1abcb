/*
 * Shows images full screen in a Dialog with a ViewPager. show builds a black root, clamps the
 * start index, wires page selection to loading, attaches the index indicator and clears the dialog
 * on dismiss. The adapter keeps the ImageView of each live page plus a started flag. load sends a
 * Glide request, uses the thumbnail as placeholder, and reports start and finish to the progress
 * indicator. A click on any image closes the viewer.
 */
package com.sytanix.module.common.transferee.transfer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sytanix.module.common.transferee.style.IIndexIndicator;
import com.sytanix.module.common.transferee.style.IProgressIndicator;

import java.util.List;

/**
 * 全屏看大图：黑底对话框里左右翻页，从 config 指定的那张开始，点图片关闭。
 */
public class Transferee {

    private final Context context;
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    /**
     * 每次返回绑定到 context 的新查看器。
     */
    public static Transferee getDefault(Context context) {
        // Each call returns a new instance, so isShown and dismiss only know about dialogs opened
        // through that instance.
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 打开查看器；没有图片时不做事。
     */
    public void show() {
        // Skips the call when already showing, so at most one dialog exists per instance.
        if (config == null || isShown()) {
            return;
        }
        List<String> images = config.getSourceImageList();
        if (images == null || images.isEmpty()) {
            return;
        }
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager viewPager = new ViewPager(context);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final ImagePagerAdapter adapter = new ImagePagerAdapter(images);
        // Clamped into range: with 5 images, an index of 7 becomes 4 and -1 becomes 0.
        int start = Math.max(0, Math.min(config.getNowThumbnailIndex(), images.size() - 1));
        // Set before setAdapter so that instantiateItem for the start page loads it, even when
        // only the current page may load.
        adapter.current = start;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(start, false);
        // Pages instantiated off screen in justLoadHitImage mode load when selected. load returns
        // at once for pages already started.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.current = position;
                adapter.load(position);
            }
        });
        final IIndexIndicator indexIndicator = config.getIndexIndicator();
        if (indexIndicator != null) {
            // attach runs before onShow so the label exists when the first update writes to it.
            indexIndicator.attach(root);
            indexIndicator.onShow(viewPager);
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        // Notifies the indicator and clears dialog so isShown becomes false and show can run
        // again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (indexIndicator != null) {
                    indexIndicator.onRemove();
                }
                dialog = null;
            }
        });
        dialog.show();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private final List<String> images;
        /**
         * pages maps each instantiated position to its ImageView; loaded marks positions whose
         * request has started.
         */
        private final SparseArray<ImageView> pages = new SparseArray<>();
        private final SparseArray<Boolean> loaded = new SparseArray<>();
        /**
         * The selected position; instantiateItem reads it to decide whether to load a page.
         */
        int current;

        ImagePagerAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(context);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Attached before load so the progress indicator's onStart finds this page's view.
            IProgressIndicator progressIndicator = config.getProgressIndicator();
            if (progressIndicator != null) {
                progressIndicator.attach(position, page);
            }
            container.addView(page);
            pages.put(position, imageView);
            // A page created again after destroyItem loads again.
            loaded.remove(position);
            // Loads every instantiated page, unless justLoadHitImage limits loading to the current
            // one.
            if (!config.isJustLoadHitImage() || position == current) {
                load(position);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // With the entry gone, a later load for this position does nothing.
            pages.remove(position);
            loaded.remove(position);
        }

        /**
         * 加载第 position 页的大图（已加载或页面不存在时不做事），先显示缩略图。
         */
        void load(final int position) {
            ImageView imageView = pages.get(position);
            // Marking the page before the request means calls from both instantiateItem and
            // onPageSelected start only one request.
            if (imageView == null || loaded.get(position) != null) {
                return;
            }
            loaded.put(position, Boolean.TRUE);
            final IProgressIndicator progressIndicator = config.getProgressIndicator();
            if (progressIndicator != null) {
                progressIndicator.onStart(position);
            }
            DrawableRequestBuilder<String> request = Glide.with(context).load(images.get(position));
            Drawable thumbnail = config.getThumbnailDrawable(position);
            if (thumbnail != null) {
                request = request.placeholder(thumbnail);
            }
            // Both failure and success hide the progress view. Returning false leaves Glide's
            // normal handling of the result in place.
            request.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (progressIndicator != null) {
                        progressIndicator.onFinish(position);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    if (progressIndicator != null) {
                        progressIndicator.onFinish(position);
                    }
                    return false;
                }
            }).into(imageView);
        }
    }
}
