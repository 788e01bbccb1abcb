/*
 * Lets a module hand out a fragment or a view looked up by name.
 */
package com.sytanix.module.common.base;

import android.view.View;

/**
 * 各模块对外提供界面的代理
 */
public interface IViewDelegate {

    BaseFragment getFragment(String name);

    View getView(String name);
}
