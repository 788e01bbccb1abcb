/*
 * Fetches one page of a user's course list with an HTTP POST and hands the result to a
 * LoadMyCoursesCallback. The request puts the User singleton's sign in the ASPXAUTH header and
 * sends Finish, page and pageCount as parameters. The reply's Type field decides which callback
 * runs: loaded, no data, server failure, or transport error.
 */
package com.sytanix.module.me.model;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.me.bean.CourseInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteMyCourseDataSource implements MyCourseDataSource {
    @Override
    public void getMyCourseList(int finish, int page, int pageCount,
                                final LoadMyCoursesCallback callback) {
        Map<String, String> params=new HashMap<>();
        // All three ints are sent as decimal strings, so page 2 goes out as "2".
        params.put("Finish",finish+"");
        params.put("page",page+"");
        params.put("pageCount",pageCount+"");

        Map<String, String> heads=new HashMap<>();
        heads.put("ASPXAUTH",""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.appserver.example/api/mobile/GetUserCourseInfoList")
                .addHeads(heads)
                .addParams(params)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info)  throws IOException,
                    Exception{
                Log.e("getMyCourseList",info.getRetDetail());
                JSONObject jsonObject=new JSONObject(info.getRetDetail());
                // Type 1 marks success. optInt gives 0 when Type is missing or not numeric, so
                // such a reply takes the failure branch with that code and the Message text.
                if(jsonObject.optInt("Type")==1){
                    // getJSONObject and getJSONArray throw JSONException when Data or its List is
                    // missing. In that case a Type 1 reply reaches none of the callback methods
                    // from this path.
                    JSONObject deatailObject=jsonObject.getJSONObject("Data");
                    List<CourseInfoBean> beanList= JsonUitl.stringToList(deatailObject.getJSONArray("List").toString(),
                            CourseInfoBean.class);
                    // A null list from stringToList is reported as onDataNotAvailable, not as a
                    // load of nothing.
                    if(beanList!=null){
                        callback.onMyCourseLoaded(beanList);
                    }else {
                        callback.onDataNotAvailable();
                    }
                }else {
                    callback.onMyCourseLoadedFail(jsonObject.optInt("Type"),
                            jsonObject.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info)throws IOException {
                Log.e("getMyCourseList",info.getRetDetail());
                // Transport failures go to onMyCourseLoadedError with the HttpInfo's string form.
                // This keeps them apart from the server-reported failures that carry a Type code.
                callback.onMyCourseLoadedError(info.toString());
            }

        });
    }
}
