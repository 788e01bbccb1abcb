/*
 * Marker interface with no methods.
 */
package com.sytanix.module_video.listener;

public interface UploadTimeNodeInterface {
}
