/*
 * Supplies the exam module's content through IViewDelegate: every getFragment call returns a fresh
 * ExamFragment whatever key is passed, and getView returns null for every key.
 */
package com.sytanix.module.exam;

import android.support.annotation.Keep;
import android.view.View;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.base.IViewDelegate;

@Keep
public class ExamViewDelegate implements IViewDelegate {
    public ExamViewDelegate() {
    }

    @Override
    public View getView(String s) {
        return null;
    }

    @Override
    public BaseFragment getFragment(String s) {
        return ExamFragment.newInstance();
    }
}
