/*
 * Requests a page of comments and posts new comments over HTTP, reporting each result through the
 * CommentCallBack given to the constructor. getCommentList parses the response into top-level
 * comments, attaches each one's reply list, then hands the list to refresh or load. addDiscuss
 * posts one comment and, depending on the result type, shows the logout dialog, inserts the
 * comment at a position, or toasts the server message.
 */
package com.sytanix.module.home.home_fragment_main;

import android.content.Context;

import com.sytanix.module.common.bean.HttpResult;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.home.data.bean.MessageInfoBean;
import com.sytanix.module.home.pioneer_index.CommentCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：评论
 */

public class CommentPresenter {
    /**
     * Receives every parsed result and error from both requests; it is called from inside the HTTP
     * callbacks.
     */
    private CommentCallBack commentCallBack;
    private Context mContext;

    public CommentPresenter(Context context, CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
        this.mContext = context;
    }

    /**
     * 获取评论列表
     */
    public void getCommentList(int page, final boolean isRefresh) {

        // Both requests send the user's sign in this header; prefixing it with an empty string
        // turns it into a String.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> map1 = new HashMap<>();
        map1.put("Page", page + "");
        // Each page holds a fixed 10 rows, so page is the only value that varies between calls.
        map1.put("Rows", 10 + "");
        map1.put("Order", "desc");
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.app.example/api/mobile/DiscussList?")
                .addHeads(headMap)
                .addParams(map1)
                .build();
        OkHttpUtil okHttpUtil = OkHttpUtil.Builder().build(this);
        okHttpUtil.doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String retDetail = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(retDetail);
                // Expects the body to hold Data.List; if either key is missing, JSONObject throws
                // out of onSuccess, so neither refresh nor load is called.
                JSONArray array = jsonObject.getJSONObject("Data").getJSONArray("List");
                List<MessageInfoBean> infoList = JsonUitl.stringToList(array.toString(), MessageInfoBean.class);
                // 每条评论的回复列表挂到对应评论上
                for (int i = 0; i < array.length(); i++) {
                    // Index i is used on both the raw array and infoList, so this relies on
                    // stringToList keeping order and length; with three comments, infoList.get(0)
                    // gets the replies parsed from array element 0, and so on. Each element needs
                    // its own List array or getJSONArray throws.
                    JSONArray array1 = array.getJSONObject(i).getJSONArray("List");
                    List<MessageInfoBean> retDiscussList = JsonUitl.stringToList(array1.toString(), MessageInfoBean.class);
                    MessageInfoBean bean = infoList.get(i);
                    bean.setGetChildMsgList(retDiscussList);
                }
                // isRefresh is final so this callback can read it; it alone decides whether the
                // same list goes to refresh or to load.
                if (isRefresh) {
                    commentCallBack.refresh(infoList);
                } else {
                    commentCallBack.load(infoList);
                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                commentCallBack.getDataError(info.getRetDetail());
            }
        });

    }

    /**
     * 发布评论
     *
     * @param id      评论对象ID
     * @param content 内容
     */
    public void addDiscuss(int id, final String content, final int position) {
        // content and position are final so the success callback can hand them to addItemComment;
        // the comment shown locally comes from these values, not from the reply.
        Map<String, String> map = new HashMap<>();
        map.put("mainId", id + "");
        map.put("ParentId", id + "");
        map.put("Content", content);
        Map<String, String> mapHead = new HashMap<>();
        mapHead.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder()
                .addParams(map)
                .addHeads(mapHead)
                .setUrl("https://www.app.example/api/mobile/AddDiscuss?")
                .setRequestType(1)
                .build();
        OkHttpUtil okHttpUtil = OkHttpUtil.getDefault(this);
        okHttpUtil.doAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtils.showShortToast(info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The 401 check comes first and returns, so that case shows the logout dialog and
                // no toast; type 1 adds the comment locally, and any other type, such as 0, toasts
                // the server's message.
                HttpResult bean = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(),HttpResult.class);
                if (401 == bean.getType()) {
                    commentCallBack.show401LoginOutDlg();
                    return;
                }
                if (bean.getType() == 1) {
                    commentCallBack.addItemComment(position, content);
                } else {
                    ToastUtils.showShortToast(bean.getMessage());
                }
            }
        });
    }
}
