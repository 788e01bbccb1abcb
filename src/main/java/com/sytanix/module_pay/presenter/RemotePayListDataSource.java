/*
 * Posts a page request for payment items and reports the outcome through a LoadPayCallback. The
 * user's sign goes in the ASPXAUTH header. The reply's JSON Type field is checked first for 401,
 * and then Data.List is parsed into PayBean objects.
 */
package com.sytanix.module_pay.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_pay.bean.PayBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemotePayListDataSource implements PayDataSource {


    /**
     * 获取收费列表
     *
     * @param title      搜索条件
     * @param page       页数
     * @param rows       每页条数
     * @param type       个人缴费状态
     */
    @Override
    public void getPayList(String title, int type, int page, int rows, final LoadPayCallback callback) {

        String targetUrl = "";

        // Type 3 picks the payer-other list and also leaves Status out of the parameters below.
        if (type == 3) { //收缴人
            targetUrl = "https://www.pay-portal.example/api/AppPaymentItem/GetMyPayerOtherPaymentItemList";
        } else {    //个人缴费状态
            targetUrl = "https://www.pay-portal.example/api/AppPaymentItem/GetMyPaymentItemList";
        }



        Map<String, String> params = new HashMap<>();
        // Page and rows are sent as decimal strings, so page 1 and 10 rows become "1" and "10".
        params.put("Page", page + "");
        params.put("Rows", rows + "");

        if (type != 3) {
            params.put("Status", type + "");
        }

        // A null or empty title is left out, so no title filter is applied.
        if (!TextUtils.isEmpty(title)) {
            params.put("Title", title + "");
        }

        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(targetUrl)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("info",info.getRetDetail());
                JSONObject object=new JSONObject(info.getRetDetail());
                // A 401 ends the request here, and Data is never read.
                if (object.getInt("Type") == 401){
                    callback.onNoLoginError();
                    return;
                }
                // If Data or List is missing, org.json throws JSONException out of onSuccess.
                List<PayBean> infoListBeans = JsonUitl.stringToList(object.getJSONObject("Data").getJSONArray("List").toString(), PayBean.class);
                // A null parse result counts as no data. An empty list still goes to onPayLoaded.
                if (infoListBeans != null) {
                    callback.onPayLoaded(infoListBeans);
                } else {
                    callback.onDataNotAvailable();
                }
            }


            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A transport failure gives the same callback as a null parse, so the caller
                // cannot tell the two apart.
                callback.onDataNotAvailable();
            }
        });


    }

}
