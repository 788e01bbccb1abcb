/*
 * Reports collect results back to a list. The position lets the listener update the row that
 * started the request.
 */
package com.sytanix.module_ebook;

/**
 * 书籍收藏 / 取消收藏的结果（position 为列表中的位置）
 */
public interface BookCollectCallBack {
    void onCollectSuccess(int position, int collectId);

    void onDeleteCollectSuccess(int position);

    /**
     * 收藏或取消收藏失败
     */
    void onDeleteCollectFail(String message);
}
