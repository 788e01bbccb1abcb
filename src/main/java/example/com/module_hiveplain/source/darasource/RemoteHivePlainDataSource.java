/*
 * Fetches pages of hive plans from a remote service with asynchronous POST requests and passes the
 * parsed list to a callback the caller supplies. Both methods build the same form parameters and
 * send the current user's sign as the ASPXAUTH header. They differ only in the endpoint and in how
 * GroupId is sent. A shared handler takes the plan array from the JSON body and reports it as
 * loaded, or reports no data when parsing or the request fails.
 */
package example.com.module_hiveplain.source.darasource;

import android.text.TextUtils;
import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;

import example.com.module_hiveplain.bean.HivePlainBean;
import example.com.module_hiveplain.source.HivePlainDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteHivePlainDataSource implements HivePlainDataSource {
    @Override
    public void getHivePlainList(String groupId,String name, int status, int page, int rows, final LoadHivePlainCallback loadHivePlainCallback) {
        Map<String,String> params = new HashMap<>();
        // Name is added only when it is non-empty, while Page, rows and Status are always sent as
        // decimal strings.
        if (!TextUtils.isEmpty(name)) params.put("Name",name);
        params.put("Page",""+page);
        params.put("rows",""+rows);
        params.put("Status",""+status);
        // Here GroupId is left out when it is null or empty, unlike in the admin request.
        if (!TextUtils.isEmpty(groupId)) params.put("GroupId", ""+groupId);

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.hiveplan.example/api/AppHive/MyHivePlanPageList")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(params)
                .build(), listCallback(loadHivePlainCallback));
    }

    @Override
    public void getHivePlainAdminList(String groupId, String name, int status, int page, int rows, final LoadHivePlainCallback callback) {
        Map<String,String> params = new HashMap<>();
        if (!TextUtils.isEmpty(name)) params.put("Name",name);
        params.put("Page",""+page);
        params.put("rows",""+rows);
        params.put("Status",""+status);
        // GroupId is always sent; string concatenation turns a null groupId into the text "null".
        params.put("GroupId", ""+groupId);

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.hiveplan.example/api/AppHive/HivePlanPageList")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(params)
                .build(), listCallback(callback));
    }

    // Both list endpoints answer {"Data":{"List":[...]}}. A missing key throws JSONException,
    // which is reported through onDataNotAvailable, as a failed request is.
    private Callback listCallback(final LoadHivePlainCallback callback) {
        return new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("蜂巢计划列表", info.getRetDetail());
                List<HivePlainBean> list;
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    JSONObject data = jsonObject.getJSONObject("Data");
                    JSONArray array = data.getJSONArray("List");
                    // Only JSONException is caught here, so any other exception from the list
                    // conversion leaves onSuccess without reaching the callback.
                    list = JsonUitl.stringToList(array.toString(), HivePlainBean.class);
                } catch (JSONException e) {
                    callback.onDataNotAvailable();
                    return;
                }
                // Called outside the try, so an exception thrown by the callback itself is not
                // treated as a parsing failure.
                callback.onHivePlainLoaded(list);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("蜂巢计划列表", info.getRetDetail());
                callback.onDataNotAvailable();
            }
        };
    }
}
