/*
 * Requests the article channel list and hands the parsed result to an InformationCallBack.
 * getInformationChannelList posts ParentId 0 and an empty ParentCode, with the user's sign in the
 * ASPXAUTH header. On success, the Data.List array of the JSON reply is mapped to
 * InformaticaChannelBean objects and passed to responseInformationChannelList. For a reply whose
 * Type is 401, or a failed request, which is only logged, the callback is not called.
 */
package com.sytanix.module_article;

import android.content.Context;
import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_article.bean.InformaticaChannelBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationPresenter {

    /**
     * Receives the parsed channel list; InformationActivity passes itself as both the callback and
     * the context.
     */
    private InformationCallBack callBack;
    private Context context;


    private String userid;
    private String password;

    public InformationPresenter(InformationCallBack callBack,Context context){
        this.callBack=callBack;
        this.context=context;
    }



    public void getInformationChannelList(){
        Map<String,String> params=new HashMap<>();
        params.put("ParentId","0");
        params.put("ParentCode","");

        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(Contacts.Get_ArticleChannelInfo_List)
                .addHeads(map)
                .addParams(params)
                .build(), new Callback() {

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("===================",info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                String retDetail = info.getRetDetail();
                Log.e("===================",retDetail);
                JSONObject jsonObject = new JSONObject(retDetail);
                String type = jsonObject.optString("Type");
                if ("401".equals(type)) {

                } else {
                    // A missing Data object or List array makes these calls throw JSONException,
                    // and the callback is then not reached.
                    JSONObject object = jsonObject.getJSONObject("Data");
                    JSONArray jsonArray = object.getJSONArray("List");
                    String data = jsonArray.toString();
                    List<InformaticaChannelBean> list = JsonUitl.stringToList(data, InformaticaChannelBean.class);
                    // The whole flat list is passed on, nested channels included; the activity
                    // builds the tree from the parent ids.
                    callBack.responseInformationChannelList(list);
                }

            }
        });

    }
}
