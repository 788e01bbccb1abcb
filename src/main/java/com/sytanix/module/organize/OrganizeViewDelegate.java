/*
 * Hands the organize screen to the host: each call builds a new OrganizeFragment, and extra is
 * ignored.
 */
package com.sytanix.module.organize;

import android.support.annotation.Keep;
import android.view.View;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.base.IViewDelegate;

@Keep
public class OrganizeViewDelegate implements IViewDelegate {
    @Override
    public View getView(String extra) {
        return OrganizeFragment.newInstance().getView();
    }

    @Override
    public BaseFragment getFragment(String extra) {
        return OrganizeFragment.newInstance();
    }
}
