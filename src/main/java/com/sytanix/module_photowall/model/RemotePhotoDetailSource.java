/*
 * Fetches and posts photo-wall data over HTTP: a page of comments for a photo, a new comment, a
 * thumbs-up, and one photo's detail. Each method builds a params map and a header map carrying the
 * current user's sign, posts them asynchronously, then parses the JSON reply in onSuccess and
 * reports through the caller's callback. The reply's Type field decides the outcome, and each
 * method applies its own rule. Comment loading fails only on "401", adding a comment and a
 * thumbs-up succeed only on "1", and detail succeeds only on a numeric 1. Transport failures
 * arrive in onFailure and are forwarded as the HttpInfo's text.
 */
package com.sytanix.module_photowall.model;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_photowall.bean.PhotoCommentBean;
import com.sytanix.module_photowall.bean.PhotoListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemotePhotoDetailSource implements PhotoDetailDataSource {


    @Override
    public void getPhotoComment(String mainId, String parentId, int page, final LoadPhotoCommentCallback callback) {
        // Comments are requested newest first by Id, ten per page, so page 3 asks for the fourth
        // ten-item block if the server counts pages from 0, or the third if it counts from 1.
        Map<String,String> params = new HashMap<>();
        params.put("MainId",mainId);
        params.put("ParentId", parentId);
        params.put("Sort","Id");
        params.put("Order","desc");
        params.put("Rows", "10");
        // Concatenating with an empty string turns the int page into its decimal text, for example
        // 3 becomes "3".
        params.put("Page", page + "");
        Map<String,String> heads = new HashMap<>();
        // The sign is sent as the ASPXAUTH header; the empty-string prefix converts it to text
        // whatever its type, so a null sign would go out as the text null.
        heads.put("ASPXAUTH",""+ User.getInstance().getSign());

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.photowall.example/api/AppPhotoWall/PhotoWallCommentList")
                                .addHeads(heads)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                // The reply text from getRetDetail is parsed whole; a body that is
                                // not a JSON object makes the constructor throw, and onSuccess
                                // declares Exception so that throw leaves this callback.
                                JSONObject object = new JSONObject(info.getRetDetail());
                                String type = object.optString("Type");
                                // Only a Type of exactly "401" is reported as a failure; any other
                                // Type, including a missing one that optString returns as "",
                                // falls through to parsing the list.
                                if ("401".equals(type)){
                                    callback.onPhotoCommentFail("401");
                                    return;
                                }
                                // getJSONObject and getJSONArray throw when Data or List is
                                // absent, so a reply without them never reaches
                                // onPhotoCommentLoaded. The array is turned back into text only
                                // because JsonUitl.stringToList takes a JSON string.
                                String data = object.getJSONObject("Data").getJSONArray("List").toString();
                                List<PhotoCommentBean> commentBeanList = JsonUitl.stringToList(data, PhotoCommentBean.class);

                                callback.onPhotoCommentLoaded(commentBeanList);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Transport failures are reported through the same
                                // onPhotoCommentFail as a "401" reply, so the callback tells them
                                // apart only by the message text.
                                callback.onPhotoCommentFail(info.toString());
                            }
                        }
                );
    }

    @Override
    public void addPhotoComment(String mainId, String parentId, String content, final AddPhotoCommentCallback callback) {
        // Unlike getPhotoComment, no paging or sort parameters are sent; the comment is identified
        // by MainId and ParentId alone.
        Map<String, String> params = new HashMap<>();
        params.put("MainId", mainId);
        params.put("ParentId", parentId);
        params.put("Content", content);

        Map<String,String> heads = new HashMap<>();
        heads.put("ASPXAUTH",""+ User.getInstance().getSign());

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.photowall.example/api/AppPhotoWall/PhotoWallCommentAdd")
                                .addHeads(heads)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                String retDetail = info.getRetDetail();
                                JSONObject obj = new JSONObject(retDetail);
                                String type = obj.optString("Type");
                                // Only a Type of "1" is reported through onPhotoCommentAdded. Every
                                // other Type is treated as failure, with the Type as the message.
                                if (!"1".equals(type)) {
                                    callback.onPhotoCommentAddedFail(type);
                                    return;
                                }
                                callback.onPhotoCommentAdded();
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // The HttpInfo's toString text is the failure message here, while
                                // a Type failure above passes just the Type, so a caller can't
                                // rely on one message format.
                                callback.onPhotoCommentAddedFail(info.toString());
                            }
                        }
                );
    }

    @Override
    public void thumbsUpCreate(String mainId, final thumbsUpCreateCallback callback) {
        // Only MainId is sent, and success follows the same rule as addPhotoComment: a Type of
        // exactly "1".
        Map<String,String> params = new HashMap<>();
        params.put("MainId",mainId);
        Map<String,String> heads = new HashMap<>();
        heads.put("ASPXAUTH",""+ User.getInstance().getSign());

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.photowall.example/api/AppPhotoWall/ThumbsUpCreate")
                                .addHeads(heads)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                String retDetail = info.getRetDetail();
                                JSONObject obj = new JSONObject(retDetail);
                                String type = obj.optString("Type");
                                if (!"1".equals(type)) {
                                    callback.onThumbsUpCreatedFail(type);
                                    return;
                                }
                                callback.onThumbsUpCreate();
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                callback.onThumbsUpCreatedFail(info.toString());
                            }
                        }
                );
    }

    @Override
    public void getDetail(int id,final DetailCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The int id becomes its decimal text, for example 42 becomes "42".
        params.put("Id", id + "");

        Map<String,String> heads = new HashMap<>();
        heads.put("ASPXAUTH",""+ User.getInstance().getSign());

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.photowall.example/api/AppPhotoWall/PhotoWallDetail")
                                .addHeads(heads)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                String retDetail = info.getRetDetail();
                                JSONObject obj = new JSONObject(retDetail);
                                // optInt returns 0 when Type is missing, so a reply without Type
                                // goes to getDetailFail with type 0.
                                int type = obj.optInt("Type");
                                if (type == 1) {
                                    // On success the Data object is re-serialised and mapped to a
                                    // single PhotoListBean by JsonUitl.stringToObject.
                                    String data = obj.optJSONObject("Data").toString();
                                    PhotoListBean bean = JsonUitl.stringToObject(data, PhotoListBean.class);
                                    callback.getDetailSuccess(bean);
                                } else {
                                    // Server-side rejections carry the numeric Type and the
                                    // reply's Message, which optString gives as "" when absent;
                                    // this keeps them apart from transport errors, which go to
                                    // getDetailError instead.
                                    callback.getDetailFail(type, obj.optString("Message"));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                callback.getDetailError(info.toString());
                            }
                        }
                );
    }
}
