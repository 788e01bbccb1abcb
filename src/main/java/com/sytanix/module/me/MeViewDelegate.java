/*
 * Supplies a new MeFragment for any key through IViewDelegate and returns no standalone view;
 * @Keep preserves the class under code shrinking.
 */
package com.sytanix.module.me;

import android.support.annotation.Keep;
import android.view.View;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.base.IViewDelegate;

@Keep
public class MeViewDelegate implements IViewDelegate {
    @Override
    public BaseFragment getFragment(String key) {
        return MeFragment.newInstance();
    }

    @Override
    public View getView(String key) {
        return null;
    }
}
