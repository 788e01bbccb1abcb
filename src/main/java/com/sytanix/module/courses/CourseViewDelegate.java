/*
 * Supplies the course module's entry fragment through IViewDelegate. getFragment returns a new
 * CourseFragment on every call, whatever its argument, and getView always returns null.
 */
package com.sytanix.module.courses;

import android.support.annotation.Keep;
import android.view.View;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.base.IViewDelegate;

@Keep
public class CourseViewDelegate implements IViewDelegate {

    @Override
    public View getView(String url) {
        return null;
    }

    @Override
    public BaseFragment getFragment(String startedActivity) {
        return CourseFragment.newInstance();
    }
}
