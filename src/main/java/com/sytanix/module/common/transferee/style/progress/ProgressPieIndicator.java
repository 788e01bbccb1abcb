/*
 * Keeps one indeterminate ProgressBar per page position. attach adds it hidden at the page centre,
 * onStart shows it and onFinish hides it. Positions without a bar are ignored.
 */
package com.sytanix.module.common.transferee.style.progress;

import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sytanix.module.common.transferee.style.IProgressIndicator;

/**
 * 每页中间一个转圈的进度条，图片加载完成后隐藏。
 */
public class ProgressPieIndicator implements IProgressIndicator {

    private final SparseArray<ProgressBar> progressBars = new SparseArray<>();

    @Override
    public void attach(int position, FrameLayout parent) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                parent.getResources().getDisplayMetrics());
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        parent.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // Attaching the same position again replaces the stored bar, so later calls affect only
        // the newest one.
        progressBars.put(position, progressBar);
    }

    @Override
    public void onStart(int position) {
        ProgressBar progressBar = progressBars.get(position);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish(int position) {
        ProgressBar progressBar = progressBars.get(position);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
