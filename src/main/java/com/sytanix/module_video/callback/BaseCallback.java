/*
 * Empty interface with no methods; Callback extends it as a shared supertype.
 */
package com.sytanix.module_video.callback;

public interface BaseCallback {

}
