/*
 * Fetches the pioneer index data with one asynchronous POST that carries the user's sign in an
 * ASPXAUTH header, then routes the reply to one of three callback methods. A Type of "1" yields a
 * PioneerIndexInfo parsed from Data. Any other Type is passed back as an error code, and a
 * transport failure calls showDataFail.
 */
package com.sytanix.module.home.data.source;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.home.data.PioneerDataSource;
import com.sytanix.module.home.data.bean.PioneerIndexInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PioneerIndexDataSource implements PioneerDataSource{
    @Override
    public void getData(final GetPioneerDataSource callBack) {
        Map<String, String> headd2 = new HashMap();
        // Concatenating with an empty string turns whatever getSign returns into a String, so a
        // null sign becomes the text "null".
        headd2.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/AppVan/GetVanIndex").addHeads(headd2).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail=info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(retDetail);
                        String Type = jsonObject.optString("Type");
                        String Message = jsonObject.optString("Message", "");
                        // Type is compared as a string, so a missing Type (optString gives "")
                        // falls through to showError with an empty code.
                        if ("1".equals(Type)) {
                            // getJSONObject throws if Data is absent, and that exception leaves
                            // onSuccess without calling any callback.
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                            PioneerIndexInfo pioneerInfo = (PioneerIndexInfo) JsonUitl.stringToObject(jsonObject1.toString(), PioneerIndexInfo.class);
                            callBack.showData(pioneerInfo);
                        } else {
                            callBack.showError(Type);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callBack.showDataFail();
                    }
                });
    }
}
