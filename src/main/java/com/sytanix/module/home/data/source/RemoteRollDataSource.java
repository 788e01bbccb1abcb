/*
 * Loads the IndexBannerList links with one asynchronous POST that carries no ASPXAUTH header, and
 * hands a LinkListBean to the InfoCallback. Success passes the whole body parsed as a bean.
 * Failure calls onError with a Type and Message taken from the body or from an empty bean.
 */
package com.sytanix.module.home.data.source;

import android.util.Log;

import com.sytanix.module.common.base.InfoCallback;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.utils.GsonTools;
import com.sytanix.module.home.data.RollDataSource;
import com.sytanix.module.home.data.bean.LinkListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RemoteRollDataSource implements RollDataSource {

    @Override
    public void getRollList(int page, int rows, final InfoCallback<LinkListBean> callBack) {
        Map<String, String> param = new HashMap<>();
        // The request always carries page 1, 10 rows and the IndexBannerList link type.
        param.put("Page", "1");//第几页
        param.put("Rows", "10");//每页条数
        param.put("LinkType", "IndexBannerList");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/mobile/GetLink").addParams(param).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("GET_LINK",info.getRetDetail());
                        // Success does not check the bean's Type; whatever the body parses to is
                        // passed to onSuccess.
                        LinkListBean bean = GsonTools.changeGsonToBean(info.getRetDetail(), LinkListBean.class);
                        callBack.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("GET_LINK",info.getRetDetail());
                        LinkListBean bean = null;
                        try {
                            // A body that Gson cannot parse is logged and dropped, which leaves
                            // bean null.
                            bean = GsonTools.changeGsonToBean(info.getRetDetail(), LinkListBean.class);
                        } catch (Exception e) {
                            Log.e("GET_LINK", "parse failed", e);
                        }
                        if (bean == null) {
                            // Parsing "{}" gives a bean with default fields, so getType and
                            // getMessage below have an object to call on even when the body was
                            // empty or unreadable.
                            bean = GsonTools.changeGsonToBean("{}", LinkListBean.class);
                        }
                        callBack.onError(bean.getType(),bean.getMessage());
                    }
                }
        );
    }
}
