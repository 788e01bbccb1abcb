/*
 * Supplies the message module's UI by action name: getView returns null for every action,
 * getFragment ignores the action and builds a new MessageListFragment on each call, and @Keep
 * keeps the class through code shrinking.
 */
package com.sytanix.module_news;

import android.support.annotation.Keep;
import android.view.View;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.base.IViewDelegate;
import com.sytanix.module_news.fragment.MessageListFragment;

@Keep
public class MessageViewDelegate implements IViewDelegate {

    @Override
    public View getView(String action) {
        return null;
    }

    @Override
    public BaseFragment getFragment (String action) {
        return MessageListFragment.newInstance();
    }
}
