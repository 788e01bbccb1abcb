/*
 * Declares what an activity hosting a sliding menu provides: setting the view shown behind the
 * content, reaching the menu, and switching between the content, the menu and the secondary menu.
 */
package com.sytanix.module.common.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.sytanix.module.common.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {
	public void setBehindContentView(View view);

	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	public void setBehindContentView(int layoutResId);

	public SlidingMenu getSlidingMenu();

	public void toggle();

	public void showContent();

	public void showMenu();

	public void showSecondaryMenu();

	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
