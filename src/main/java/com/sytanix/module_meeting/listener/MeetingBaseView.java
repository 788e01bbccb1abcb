/*
 * Base view interface that adds an onLoadError(int) error-type callback to BaseView.
 */
package com.sytanix.module_meeting.listener;

import android.support.annotation.Keep;

import com.sytanix.module.common.base.BaseView;

@Keep
public interface MeetingBaseView<T> extends BaseView {
   void onLoadError(int type);
}
