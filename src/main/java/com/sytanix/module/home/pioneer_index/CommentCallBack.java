/*
 * Receives the results for the building-head mailbox. Message lists either replace the shown list
 * (refresh) or extend it (load), errors arrive as text, and a 401 has its own hook that shows a
 * logout dialog.
 */
package com.sytanix.module.home.pioneer_index;

import com.sytanix.module.home.data.bean.MessageInfoBean;

import java.util.List;

/**
 * 楼长信箱：CommentPresenter 的结果回调
 */
public interface CommentCallBack {
    void refresh(List<MessageInfoBean> list);

    void load(List<MessageInfoBean> list);

    void getDataError(String error);

    /**
     * 回复成功：把回复加到第 position 条留言下
     */
    void addItemComment(int position, String content);

    void show401LoginOutDlg();
}
