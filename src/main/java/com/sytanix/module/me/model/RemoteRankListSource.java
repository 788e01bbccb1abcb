/*
 * Requests a ranking list for one rank type with a fixed TotalCount of 20 and passes the parsed
 * RankListBean list to a LoadRankListCallback. Unlike the course source, it does not check the
 * reply's Type field: every reply that reaches onSuccess is parsed straight from Data.List. A null
 * list and a transport failure both end in onDataNotAvailable.
 */
package com.sytanix.module.me.model;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.me.bean.RankListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteRankListSource implements RankListDataSource {
    @Override
    public void getRankList(String rankType, final LoadRankListCallback callback) {
        Map<String, String> params=new HashMap<>();
        params.put("RankType",rankType);
        // TotalCount is constant, so callers cannot change how many entries are requested.
        params.put("TotalCount","20");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.appserver.example/api/mobile/GetRankInfoList")
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParams(params)
                        .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info)  throws IOException,
                    Exception{
                JSONObject jsonObject=new JSONObject(info.getRetDetail());
                // A reply without Data or Data.List makes the getter throw, so neither callback
                // method is called from this path.
                JSONObject deatailObject=jsonObject.getJSONObject("Data");
                List<RankListBean> beanList= JsonUitl.stringToList(deatailObject.getJSONArray("List").toString(),
                        RankListBean.class);
                if(beanList!=null){
                    callback.onRankListLoaded(beanList);
                }else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(HttpInfo info)throws IOException {
                // Callers cannot tell a transport failure from a null parse, because both arrive
                // as onDataNotAvailable.
                callback.onDataNotAvailable();

            }

        });
    }
}
