/*
 * Declares the failure callback that every NewsCenterInterface callback type shares.
 */
package com.sytanix.module_news.listener;

public interface BaseInterface {
    void onLoadError(int errorCode);
}
