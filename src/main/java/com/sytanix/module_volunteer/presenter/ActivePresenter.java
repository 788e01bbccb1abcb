/*
 * Fetches data for the activity list screen and reports it through ActiveRequestCallBack.
 * getActiveTypeRequest asks the enum endpoint for the ActivityType list, and getActiveListRequest
 * asks for one page of activities for a type and a status. Both go through post, which adds the
 * user's sign header, and both read the reply's Type, Data.List and Message the same way. Neither
 * keeps state between calls; the page number alone decides whether results replace the list or
 * extend it.
 */
package com.sytanix.module_volunteer.presenter;

import android.content.Context;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_volunteer.Constants;
import com.sytanix.module_volunteer.bean.ActiveBean;
import com.sytanix.module_volunteer.bean.ActiviteType;
import com.sytanix.module_volunteer.contract.ActiveRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 活动列表：先取活动类型作标签，再按类型、状态分页取活动（每页 10 条，第 1 页为刷新）
 */
public class ActivePresenter {

    /**
     * Used only to build the HTTP client in post.
     */
    private final Context mContext;
    private final ActiveRequestCallBack mCallBack;

    public ActivePresenter(Context context, ActiveRequestCallBack callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
    }

    public void getActiveTypeRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("Type", "ActivityType");
        post(Constants.GET_ENUM_LIST, params, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject object = new JSONObject(info.getRetDetail());
                // A missing Type reads as 0 and goes to GetActiveFail with the Message.
                if (object.optInt("Type") == 1) {
                    String list = object.getJSONObject("Data").getJSONArray("List").toString();
                    mCallBack.GetActiveTypes(JsonUitl.stringToList(list, ActiviteType.class));
                } else {
                    mCallBack.GetActiveFail(object.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                // Network failures pass the HttpInfo's text form, not a server message.
                mCallBack.GetActiveFail(info.toString());
            }
        });
    }

    /**
     * @param status -1 全部，3 未开始，1 进行中，2 已结束
     */
    public void getActiveListRequest(String channelId, final int page, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("TypeId", channelId);
        params.put("Status", status);
        params.put("Page", page + "");
        // The page size is fixed at 10; the caller cannot change it.
        params.put("Rows", "10");
        post(Constants.ACTIVITY_PAGE_LIST, params, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject object = new JSONObject(info.getRetDetail());
                if (object.optInt("Type") == 1) {
                    String list = object.getJSONObject("Data").getJSONArray("List").toString();
                    List<ActiveBean> data = JsonUitl.stringToList(list, ActiveBean.class);
                    // Page 1 rebuilds the list and later pages extend it, e.g. page 1 goes to
                    // GetActiveListRefresh and page 3 goes to GetActiveListLoad.
                    if (page == 1) {
                        mCallBack.GetActiveListRefresh(data);
                    } else {
                        mCallBack.GetActiveListLoad(data);
                    }
                } else {
                    // The failure callback does not carry the page, so the caller tracks its own
                    // page count.
                    mCallBack.GetActiveListFail(object.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                mCallBack.GetActiveListFail(info.toString());
            }
        });
    }

    private void post(String url, Map<String, String> params, Callback callback) {
        OkHttpUtil.Builder().build(mContext).doPostAsync(HttpInfo.Builder().setUrl(url)
                .addHead("ASPXAUTH", User.getInstance().getSign()).addParams(params).build(), callback);
    }
}
