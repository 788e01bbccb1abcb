package com.sytanix.module.common.pickerview.listener;

/**
 * Interface definition for a callback to be invoked when item is selected.
 */
public interface OnItemSelectedListener {

    /**
     * Receives the index of the selected item, not the item itself.
     */
    void onItemSelected(int index);
}
