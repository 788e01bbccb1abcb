/*
 * Reports the index of the catalog entry the user selected.
 */
package com.sytanix.module_video.listener;

public interface onCatalogSelectInterface {
    void onCatalogSeceInterface(int i);
}
