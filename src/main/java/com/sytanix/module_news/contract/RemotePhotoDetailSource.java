/*
 * Sends photo comment requests to a remote service and turns each reply into a call on the
 * caller's callback. Every method builds a string parameter map and an ASPXAUTH header from the
 * current user's sign, posts both through OkHttpUtil, and parses the reply body with org.json. A
 * body whose Type reads "401" is reported as a failure with the text "401", and transport failures
 * pass the HttpInfo text instead. Otherwise the list or the success signal is delivered.
 */
package com.sytanix.module_news.contract;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_news.bean.PhotoCommentBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, so each call reads the sign from the User singleton at request time, and a new
 * sign applies from the next request on.
 */
public class RemotePhotoDetailSource implements PhotoDetailDataSource {


    @Override
    public void getPhotoComment(String MainId, String Type, String ParentId, String Name,
                                String Content, String Sort, String Order,
                                int Page, String Rows, final LoadPhotoCommentCallback callback) {
        // Every filter and paging value goes into the map as given, null or empty included, under
        // the key names the server expects.
        Map<String, String> params = new HashMap<>();
        params.put("MainId", MainId);
        params.put("Type", Type);
        params.put("ParentId", ParentId);
        params.put("Name", Name);
        params.put("Content", Content);
        params.put("Sort", Sort);
        params.put("Order", Order);
        // The map holds only strings, so the page number is converted; for example, 3 becomes "3".
        params.put("Page", String.valueOf(Page));
        params.put("Rows", Rows);
        Map<String, String> headers = new HashMap<>();
        // Appending an empty string turns the sign into text, and a null sign becomes the text
        // "null".
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        // The method returns nothing; the outcome reaches the caller only through the Callback
        // passed below.
        OkHttpUtil
                .Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl("https://www.app.example/api/AppEnum/CommentList")
                                .addHeads(headers)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                // A body that is not a JSON object makes this throw, and onSuccess
                                // then ends without calling the callback.
                                JSONObject Json = new JSONObject(info.getRetDetail());
                                // optString gives an empty string when Type is absent and converts
                                // a number to text, so both "401" and 401 take the failure branch.
                                String Type = Json.optString("Type");
                                if("401".equals(Type)){
                                    callback.onPhotoCommentFail("401");
                                }else{
                                    // getJSONObject and getJSONArray throw when Data or its List
                                    // is missing, so such a reply also ends without any callback.
                                    JSONObject Data = Json.getJSONObject("Data");
                                    JSONArray List = Data.getJSONArray("List");
                                    // The array is turned back into text so that
                                    // JsonUitl.stringToList can map each element onto
                                    // PhotoCommentBean.
                                    List<PhotoCommentBean> photoCommentBeans = JsonUitl
                                            .stringToList(List.toString(), PhotoCommentBean.class);
                                    callback.onPhotoCommentLoaded(photoCommentBeans);
                                }

                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // The failure text is the HttpInfo's own string form, not a server
                                // message.
                                callback.onPhotoCommentFail(info.toString());
                            }
                        });
    }

    @Override
    public void addPhotoComment(String mainId, String parentId, String mainCode, String title,
                                String conent, String userId, final AddPhotoCommentCallback callback) {
        // The photo's code is sent under Type and the user id under ClssCode, so callers must pass
        // them in this argument order.
        Map<String, String> params = new HashMap<>();
        params.put("MainId", mainId);
        params.put("ParentId", parentId);
        params.put("Type", mainCode);
        params.put("Title", title);
        params.put("Content", conent);
        params.put("ClssCode", userId);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil
                .Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl("https://www.app.example/api/AppEnum/CommentAdd")
                                .addHeads(headers)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                String result = info.getRetDetail();
                                JSONObject Json = new JSONObject(result);
                                String Type = Json.optString("Type");
                                if("401".equals(Type)){
                                    callback.onPhotoCommentAddedFail("401");
                                }else if(!Json.optBoolean("IsSuccess", true)){
                                    callback.onPhotoCommentAddedFail(Json.optString("Message"));
                                }else{
                                    // Any body without Type "401" and without IsSuccess false
                                    // counts as added.
                                    callback.onPhotoCommentAdded();
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                callback.onPhotoCommentAddedFail(info.toString());
                            }
                        });
    }

    @Override
    public void thumbsUpCreate(String mainId, final thumbsUpCreateCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("MainId", mainId);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil
                .Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl("https://www.app.example/api/AppEnum/ThumbsUpCreate")
                                .addHeads(headers)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                String result = info.getRetDetail();

                                JSONObject Json = new JSONObject(result);
                                String Type = Json.optString("Type");
                                // The 401 check comes first, so a reply with Type 401 reports
                                // "401" even when it also carries IsSuccess false and a Message.
                                if("401".equals(Type)){
                                    callback.onThumbsUpCreatedFail("401");
                                }else if(!Json.optBoolean("IsSuccess", true)){
                                    callback.onThumbsUpCreatedFail(Json.optString("Message"));
                                }else{
                                    // As with adding a comment, only Type "401" and IsSuccess
                                    // false are treated as failure here.
                                    callback.onThumbsUpCreate();
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                callback.onThumbsUpCreatedFail(info.toString());
                            }
                        });
    }
}
