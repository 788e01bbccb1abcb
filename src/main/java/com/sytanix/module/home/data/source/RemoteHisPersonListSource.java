/*
 * Loads one page of HisPersonInfo records by POSTing the page number, a fixed size of ten rows and
 * descending order, with the user's sign as the ASPXAUTH header. The Data.List array of the reply
 * becomes the list passed to onHisPersonsLoaded. A missing Data object and a transport failure
 * both end in onDataNotAvailable, so the caller cannot tell them apart.
 */
package com.sytanix.module.home.data.source;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.home.data.bean.HisPersonInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteHisPersonListSource implements HisPersonListDataSource{

    @Override
    public void getHisPersonList(int currPage, final LoadHisPersonCallback callback) {
        Map<String,String> param = new HashMap<>();
        param.put("Order","desc");
        param.put("Rows","10");
        // currPage is sent as text, so 3 becomes "3"; it is not checked against any range.
        param.put("Page",""+currPage);

        Map<String, String> headd2 = new HashMap();
        headd2.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/AppEnum/FigurePageList?").addHeads(headd2).addParams(param).build(),
                new Callback(){

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("info.getRetDetail()",info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // The Type field is never read here; only whether a Data object is present
                        // picks the branch.
                        JSONObject object = jsonObject.optJSONObject("Data");
                        if (object == null) {
                            callback.onDataNotAvailable();
                            return;
                        }
                        // getJSONArray throws when Data has no List array, and that exception
                        // leaves onSuccess without calling the callback.
                        JSONArray array = object.getJSONArray("List");
                        List<HisPersonInfo> hisPersonList = JsonUitl.stringToList(array.toString(),HisPersonInfo.class);
                        callback.onHisPersonsLoaded(hisPersonList);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.onDataNotAvailable();
                    }
                });

    }
}
