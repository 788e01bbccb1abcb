/*
 * Fetches a list of group addresses over HTTP and hands them to a SearchAddressCallback. A numeric
 * Type of 1 yields the parsed Data.List as SearchBean objects. Any other Type is passed on with
 * the reply's Message, and a transport failure is passed on as the reply text.
 */
package com.sytanix.module_photowall.model;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.home.data.bean.SearchBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteSearchAddressSource implements SearchAddressDataSource {

    @Override
    public void getAddressList(final SearchAddressCallback callback) {
        Map<String,String> heads = new HashMap<>();
        heads.put("ASPXAUTH",""+ User.getInstance().getSign());
        Map<String,String> params = new HashMap<>();
        // The request always sends the fixed Id "2"; the method takes no argument that could
        // change it.
        params.put("Id", 2 + "");
        // This call goes through OkHttpUtil.getDefault() rather than a builder built with this
        // source, as the other remote sources in this package do.
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://www.photowall.example/api/mobile/GetGroupListLevel")
                        .addHeads(heads)
                        .addParams(params)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail = info.getRetDetail();

                        JSONObject object = new JSONObject(retDetail);
                        // optInt gives 0 for a missing Type, which lands in getAddressListFail
                        // with type 0 and the Message text.
                        int type = object.optInt("Type");
                        if (type == 1) {
                            String data = object.optJSONObject("Data").optJSONArray("List").toString();
                            List<SearchBean> searchBeanList = JsonUitl.stringToList(data, SearchBean.class);
                            callback.getAddressListSuccess(searchBeanList);
                        } else
                            callback.getAddressListFail(type, object.optString("Message"));
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Unlike the other sources here, the error passed on is the reply text
                        // from getRetDetail, not the HttpInfo's toString.
                        callback.getAddressListError(info.getRetDetail());
                    }
                }
        );
    }
}
