/*
 * Fetches the course channel list from the server with an asynchronous POST and reports the
 * outcome through the caller's LoadChannelCallback. getChannelList builds the form parameters and
 * an ASPXAUTH header from the current user's sign, then hands both to OkHttpUtil. The anonymous
 * Callback sends a transport failure to onChannelLoadedError, a response whose Type is not 1 to
 * onChannelLoadedFail, and a Type of 1 to onChannelLoaded with the parsed beans.
 */
package com.sytanix.module.courses.data.source;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.courses.data.ChannelDataSource;
import com.sytanix.module.courses.data.bean.CourseChannelBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteChannelDataSource implements ChannelDataSource {
    @Override
    public void getChannelList(final LoadChannelCallback callback) {
        // 网络请求获取数据，然后返回
        Map<String, String> params = new HashMap<>();
        params.put("ParentId", "0");
        params.put("ParentCode", "");
        Map<String, String> heads = new HashMap<>();
        // Concatenating with an empty string turns the sign into text, so a null sign is sent as
        // the word null rather than throwing.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.app.example/api/mobile/GetChannelInfoList").addHeads(heads).addParams(params).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.onChannelLoadedError(info.toString());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject object = new JSONObject(info.getRetDetail());
                        // optInt gives 0 when Type is absent or not a number, so such a response
                        // also goes to onChannelLoadedFail.
                        int type = object.optInt("Type");
                        if (type != 1) {
                            callback.onChannelLoadedFail(type, object.optString("Message"));
                        } else {
                            // getJSONObject and getJSONArray throw JSONException if Data or List
                            // is missing, and that exception leaves onSuccess without reaching the
                            // callback.
                            JSONObject data = object.getJSONObject("Data");
                            JSONArray dataList = data.getJSONArray("List");
                            // The List array is turned back into text so JsonUitl can map each
                            // element to a CourseChannelBean.
                            List<CourseChannelBean> courseChannelBeanList = (List<CourseChannelBean>)
                                    JsonUitl.stringToList(dataList.toString(), CourseChannelBean.class);
                            callback.onChannelLoaded(courseChannelBeanList);
                        }
                    }
                });

    }
}
