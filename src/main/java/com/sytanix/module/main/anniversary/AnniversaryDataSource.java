/*
 * Runs the two anniversary checks as asynchronous POST requests and turns each JSON reply into a
 * callback call. A reply whose Type is 1 is a success; its Data object, if present and not null,
 * is mapped to a bean. Any other Type is a failure that carries that type and the Message text. A
 * request that fails outright becomes an error callback. Only the party check sends the current
 * user's sign as a header.
 */
package com.sytanix.module.main.anniversary;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnniversaryDataSource implements AnniversarySource {
    @Override
    public void checkPartyDate(final CheckPartyDateCallback callback) {
        // Carries the shared User's sign under the ASPXAUTH header; concatenating with an empty
        // string makes the value text whatever getSign returns.
        Map headMap = new HashMap<>();
        headMap.put("ASPXAUTH",""+ User.getInstance().getSign());
        // The POST is asynchronous, so this method returns at once and the Callback below fires
        // later with the reply.
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.partysite.example/api/AppEnum/CheckPartyDate?")
                        .addHeads(headMap).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail=info.getRetDetail();
                        JSONObject jsonObject=new JSONObject(retDetail);
                        // getInt throws if Type is missing or not a number, which leaves onSuccess
                        // without calling any callback method.
                        int type=jsonObject.getInt("Type");
                        if (type==1){
                            CheckPartyDateBean partyDateBean=null;
                            // isNull is true both for a missing Data key and for a JSON null, so
                            // in either case a Type 1 reply gives the callback a null bean.
                            if (!jsonObject.isNull("Data")){
                                String data=jsonObject.getJSONObject("Data").toString();
                                Object o=JsonUitl.stringToObject(data,CheckPartyDateBean.class);
                                partyDateBean= (CheckPartyDateBean) o;
                            }
                            callback.checkPartyDateSuccess(partyDateBean);
                        }else{
                            jsonObject.isNull("Message");
                            // optString gives an empty string when "Message" is absent, so the
                            // callback never gets a null message here.
                            callback.checkPartyDateFail(type,jsonObject.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.checkPartyDateError();
                    }
                });
    }

    @Override
    public void checkFigureDate(final CheckFigureDateCallback callback) {
        // Same flow as checkPartyDate, but no header is added, so this request carries no user
        // sign.
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.partysite.example/api/AppEnum/CheckFigureDate?")
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail=info.getRetDetail();
                        JSONObject jsonObject=new JSONObject(retDetail);
                        int type=jsonObject.getInt("Type");
                        if (type==1){
                            CheckFigureDateBean checkFigureDateBean=null;
                            if (!jsonObject.isNull("Data")){
                                String data=jsonObject.getJSONObject("Data").toString();
                                Object o=JsonUitl.stringToObject(data,CheckFigureDateBean.class);
                                checkFigureDateBean= (CheckFigureDateBean) o;
                            }
                            callback.checkFigureDateSuccess(checkFigureDateBean);
                        }else if (jsonObject.isNull("Message")){
                            callback.checkFigureDateFail(type,"");
                        }else{
                            callback.checkFigureDateFail(type,jsonObject.getString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.checkFigureDateError();
                    }
                });
    }

}
