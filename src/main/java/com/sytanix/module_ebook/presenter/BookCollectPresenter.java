/*
 * Adds and removes a book in the signed-in user's favourites through two asynchronous POST
 * requests, and reports each result to the BookCollectCallBack given at construction. Each request
 * carries the current User's sign in an ASPXAUTH header, and each reply is read as JSON in which a
 * Type of "1" means success. The list position passed in is echoed back on success so the caller
 * can update the matching row; on add, the Data field is also returned as collectId.
 */
package com.sytanix.module_ebook.presenter;

import android.content.Context;
import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module_ebook.BookCollectCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BookCollectPresenter {
    /**
     * Read when each reply arrives, not when the request is sent, so replacing this public field
     * redirects results of requests still pending.
     */
    public BookCollectCallBack bookCollectCallBack;
    public Context mContext;


    public BookCollectPresenter(Context context, BookCollectCallBack bookCollectCallBack) {
        this.bookCollectCallBack = bookCollectCallBack;
        this.mContext = context;
    }

    /**
     * 书籍收藏
     *
     * @param Id 书籍id
     */
    public void bookCollectionRequest(String Id, String type, String title, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("MainId", Id);
        params.put("Type", type);
        params.put("Title", title);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl("https://www.ebook-portal.example/api/mobile/FavoriteAdd")
                                .addParams(params)
                                .addHeads(headers)
                                .build(),

                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {
                                Log.e("GetCourseDetail", info.getRetDetail());
                                bookCollectCallBack.onDeleteCollectFail(info.getRetDetail());
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String result = info.getRetDetail();
                                Log.e("GetCourseDetail", info.getRetDetail());
                                JSONObject object1 = new JSONObject(result);
                                String code = object1.optString("Type");
                                // optInt gives 0 when Data is missing or not a number, so a
                                // success reply without an id reports collectId 0.
                                int collectId = object1.optInt("Data");
                                // getString throws JSONException when Message is absent, even for
                                // a successful Type, so neither callback method is then called.
                                String msg = object1.getString("Message");
                                // optString yields "" for a missing Type, so such a reply takes
                                // the fail branch.
                                if (code.equals("1")) {
                                    bookCollectCallBack.onCollectSuccess(position, collectId);
                                } else {
                                    bookCollectCallBack.onDeleteCollectFail(msg);
                                }
                            }
                        });
    }

    /**
     * Deletes the favourite identified by Id; on Type "1" it hands the caller's position back
     * through onDeleteCollectSuccess, and network and server failures both go to
     * onDeleteCollectFail.
     */
    public void bookCollectionDeleteRequest(String Id, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", Id);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl("https://www.ebook-portal.example/api/mobile/FavoriteDelete")
                                .addParams(params)
                                .addHeads(headers)
                                .build(),

                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {
                                Log.e("GetCourseDetail", info.getRetDetail());
                                bookCollectCallBack.onDeleteCollectFail(info.getRetDetail());
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String result = info.getRetDetail();
                                Log.e("GetCourseDetail", info.getRetDetail());
                                JSONObject object1 = new JSONObject(result);
                                String code = object1.optString("Type");
                                // As in the add handler, a missing Message throws before Type is
                                // checked.
                                String msg = object1.getString("Message");
                                if (code.equals("1")) {
                                    bookCollectCallBack.onDeleteCollectSuccess(position);
                                } else {
                                    bookCollectCallBack.onDeleteCollectFail(msg);
                                }
                            }
                        });
    }
}
