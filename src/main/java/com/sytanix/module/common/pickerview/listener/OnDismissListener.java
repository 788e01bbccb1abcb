package com.sytanix.module.common.pickerview.listener;

/**
 * Interface definition for a callback to be invoked when dialog is dismissing.
 */
public interface OnDismissListener {

    /**
     * The argument is a plain Object, so listeners cast it themselves.
     */
    void onDismiss(Object o);
}
