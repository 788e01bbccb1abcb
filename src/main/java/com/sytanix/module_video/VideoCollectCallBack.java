/*
 * Reports success or failure of adding or deleting a collected item.
 */
package com.sytanix.module_video;

public interface VideoCollectCallBack {
    void onCollectSuccess(int id, int collectionstatu);
    void onCollectFail(String des);

    void onDeleteCollectSuccess(int id);
    void onDeleteCollectFail(String des);
}
