/*
 * Supplies images for Html text. getDrawable returns an empty placeholder at once and starts a
 * Glide bitmap load. When the bitmap arrives it is wrapped, scaled to fit the TextView's width,
 * and the TextView is given its text again so the layout picks up the new size.
 */
package com.sytanix.module.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Html 中的图片：先占位，图片加载完成后按文字宽度缩放并刷新 TextView
 */
public class URLImageParser implements Html.ImageGetter {

    /**
     * Used for its context, its width for scaling, and resetting its text.
     */
    private final TextView textView;

    public URLImageParser(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Has no bounds or image until the load finishes, so at first it takes no space and draws
        // nothing.
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(textView.getContext()).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // Scales down only. With a 720px wide TextView and a 1080x540 bitmap, the width is
                // 720 and the height is 540 * 720 / 1080 = 360. If the view has no width yet, the
                // bitmap keeps its own size.
                int width = textView.getWidth() > 0 ? Math.min(textView.getWidth(), bitmap.getWidth()) : bitmap.getWidth();
                // Math.max guards against dividing by a zero bitmap width.
                int height = bitmap.getHeight() * width / Math.max(1, bitmap.getWidth());
                urlDrawable.drawable = new BitmapDrawable(textView.getResources(), bitmap);
                urlDrawable.drawable.setBounds(0, 0, width, height);
                // Both bounds are set: the inner drawable's for painting and the placeholder's for
                // the space laid out in the text.
                urlDrawable.setBounds(0, 0, width, height);
                // Sets the same text again so the TextView lays it out once more with the resized
                // placeholder.
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }

    /**
     * A wrapper that draws nothing until the loaded image is placed in it, then passes drawing on
     * to that image.
     */
    private static class UrlDrawable extends BitmapDrawable {
        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
