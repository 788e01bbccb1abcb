/*
 * Loads pages of the user's own activities for a VolunteerListContract.View. The constructor
 * registers the presenter with the view, and from then on the view can call getVolunteerRequest.
 * Each request posts page, rows, Status and IsSign with the user's sign header. A Type 1 reply is
 * parsed from Data.List and handed to refresh or load according to the caller's isRefresh flag;
 * other replies go to showFail with their Type, and network failures go to showError.
 */
package com.sytanix.module_volunteer.presenter;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_volunteer.Constants;
import com.sytanix.module_volunteer.bean.ActiveBean;
import com.sytanix.module_volunteer.contract.VolunteerListContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的活动列表（按状态与是否报名筛选）
 */
public class VolunteerListPresenter implements VolunteerListContract.Presenter {

    private final VolunteerListContract.View mView;

    public VolunteerListPresenter(VolunteerListContract.View view) {
        this.mView = view;
        // Runs after mView is set; the view keeps this presenter for its refresh and load-more
        // calls.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getVolunteerRequest(int page, int rows, String Status, String isSign, final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("Page", page + "");
        params.put("Rows", rows + "");
        params.put("Status", Status);
        // Status and isSign are sent as given, empty strings included.
        params.put("IsSign", isSign);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.ACTIVITY_LIST)
                        .addHead("ASPXAUTH", User.getInstance().getSign()).addParams(params).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        JSONObject object = new JSONObject(info.getRetDetail());
                        int type = object.optInt("Type");
                        if (type == 1) {
                            String list = object.getJSONObject("Data").getJSONArray("List").toString();
                            List<ActiveBean> data = JsonUitl.stringToList(list, ActiveBean.class);
                            // isRefresh, not the page number, decides whether the list is
                            // replaced.
                            if (isRefresh) {
                                mView.refresh(data);
                            } else {
                                mView.load(data);
                            }
                        } else {
                            // A missing Type reads as 0 and still ends up here.
                            mView.showFail(type, object.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) {
                        mView.showError(info.toString());
                    }
                });
    }
}
