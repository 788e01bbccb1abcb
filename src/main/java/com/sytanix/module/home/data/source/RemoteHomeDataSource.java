/*
 * Implements the home screen's remote requests, one method per endpoint. Each builds a parameter
 * map, attaches the user's sign as the ASPXAUTH header and POSTs asynchronously. Most replies are
 * read twice from the same body: once as a JSONObject for Data and its List, and once as
 * HttpResult for Type and Message. A Type of 1 sends parsed beans or the server Message to the
 * success method, and other Types go to the failure method with Type and Message. The notice,
 * activity and address requests classify replies in their own way, and recur flattens the address
 * tree.
 */
package com.sytanix.module.home.data.source;

import android.util.Log;

import com.google.gson.Gson;
import com.sytanix.module.common.bean.HttpResult;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.home.data.HomeDataSource;
import com.sytanix.module.home.data.bean.ActvityBean;
import com.sytanix.module.home.data.bean.ArticleInfoBean;
import com.sytanix.module.home.data.bean.CourseInfoBean;
import com.sytanix.module.home.data.bean.GetNoticeInfo;
import com.sytanix.module.home.data.bean.LittleWishListBean;
import com.sytanix.module.home.data.bean.SearchBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteHomeDataSource implements HomeDataSource {
    /**
     * Asks for page 1 of channel -3 with three rows ordered by CreateDate descending, so the
     * request caps the result at three courses.
     */
    @Override
    public void requestNewestCourse(final NewestCourseCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("ChannelId", "-3");
        param.put("Page", "1");
        param.put("Rows", "3");
        param.put("Sort", "CreateDate");
        param.put("Order", "desc");

        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil okHttpUtil = OkHttpUtil.Builder().build(this);
        okHttpUtil.doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/mobile/GetCourseInfoList").addHeads(heads).addParams(param).build(), new Callback(){

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("requestNewestCourse",info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // HttpResult is parsed from the same body as jsonObject; only its Type and
                        // Message are used, while the list comes from jsonObject.
                        HttpResult baseResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        if (baseResult.getType() == 1) {
                            // With Type 1, a missing Data object or List array makes these getters
                            // throw out of onSuccess before any callback runs.
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                            JSONArray jsonArray = jsonObject1.getJSONArray("List");
                            List<CourseInfoBean> list = JsonUitl.stringToList(jsonArray.toString(),
                                    CourseInfoBean.class);
                            callback.onGetNewestCourseSuccess(list);
                        } else {
                            // A non-1 Type such as 401 goes to the failure callback with the
                            // server Message, which keeps server rejections apart from transport
                            // errors.
                            callback.onGetNewestCourseFailure(baseResult.getType(),baseResult.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The error callback gets info.toString() rather than the body, so its
                        // text depends on HttpInfo's toString.
                        callback.onGetNewestCourseError(info.toString());
                    }
                });
    }

    /**
     * Requests page 1 with four rows for categoryId and sends CategoryCode and Keyword as empty
     * strings.
     */
    @Override
    public void requestArticle(String categoryId,final ArticleCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("CategoryId", categoryId);
        param.put("CategoryCode", "");
        param.put("Keyword", "");
        param.put("page", "1");
        param.put("Rows", "4");

        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil okHttpUtil = OkHttpUtil.Builder().build(this);
        okHttpUtil.doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/mobile/GetArticleInfoList").addHeads(heads).addParams(param).build(), new Callback(){


                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        HttpResult baseResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        if (baseResult.getType() == 1) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                            JSONArray jsonArray = jsonObject1.getJSONArray("List");
                            List<ArticleInfoBean> list = JsonUitl.stringToList(jsonArray.toString(),ArticleInfoBean.class);
                            callback.onGetArticleSuccess(list);
                        } else {
                            callback.onGetArticleFailure(baseResult.getType(),baseResult.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.onGetArticleError(info.toString());
                    }
                });
    }

    /**
     * Sends only CategoryId and reads the count from the top-level Value field, not from Data.
     */
    @Override
    public void requestArticleCount(String categoryId, final ArticleCountCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("CategoryId", categoryId);

        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil okHttpUtil = OkHttpUtil.Builder().build(this);
        okHttpUtil.doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/mobile/GetActicleInfoCount").addHeads(heads).addParams(param).build(), new Callback(){


                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        HttpResult baseResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        if (baseResult.getType() == 1) {
                            // optString returns "" when Value is missing, so success can carry an
                            // empty count; a numeric Value such as 12 arrives as the text "12".
                            String value = jsonObject.optString("Value");
                            callback.onGetCountSuccess(value);
                        } else {
                            callback.onGetCountFailure(baseResult.getType(),baseResult.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.onGetCountError(info.toString());
                    }
                });
    }

    /**
     * Keyword, page and rows pass through as given strings; this method does not use HttpResult
     * and judges the reply from Type and Data itself.
     */
    @Override
    public void getNoticeInfoList(String keyword, String page, String rows, final GetNoticeListCallBack callBack) {
        Map<String,String> params = new HashMap<>();
        params.put("Keyword",keyword);
        params.put("Page",page);
        params.put("Rows",rows);

        Map<String, String> headd2 = new HashMap();
        headd2.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/mobile/GetNoticeInfoList").addParams(params).addHeads(headd2).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        // A transport failure reports the numeric return code, so it shares
                        // onLoadFailed with the server-side rejections below.
                        callBack.onLoadFailed(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String str = info.getRetDetail();
                        // The list starts empty, so onLoadSuccess receives an empty list when
                        // Data.List has no items.
                        ArrayList<GetNoticeInfo> list = new ArrayList<>();
                        JSONObject json = new JSONObject(str);
                        String type = json.optString("Type");
                        // Only Type "401" or a missing or null Data object counts as failure; any
                        // other Type that comes with a Data object takes the success branch.
                        if ("401".equals(type) || json.optJSONObject("Data") == null) {
                            // optInt gives 0 when Type is absent or not numeric, so {"Type":1}
                            // without Data reports code 1 and a body without Type reports 0.
                            callBack.onLoadFailed(json.optInt("Type"));
                        } else {
                            Gson gson = new Gson();
                            JSONObject jsonObject1 = json.getJSONObject("Data");
                            JSONArray jsonArray = jsonObject1.getJSONArray("List");
                            // Each element is turned back into text and parsed by Gson separately,
                            // and the ArrayList keeps the array's order.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GetNoticeInfo propertyNews = gson.fromJson(jsonArray.get(i).toString(), GetNoticeInfo.class);
                                list.add(propertyNews);
                            }
                            callBack.onLoadSuccess(list);
                        }
                        // The body is logged after the callback has run, on both branches.
                        Log.e("GetNoticeInfo", str);
                    }
                });
    }

    /**
     * Sends the filters as given, id and page as decimal text and a fixed descending sort on Id;
     * rows and GriddingGroupId pass through unchanged.
     */
    @Override
    public void getLittleWishList(String status, String keyword, int id, int page, String rows, String GriddingGroupId, final GetLittleWishListCallBack callBack) {
        Map params = new HashMap();
        params.put("Status", status);
        params.put("Keyword", keyword);
        params.put("Id", id + "");
        params.put("Page", page + "");
        params.put("Rows", rows);
        params.put("Order", "desc");
        params.put("Sort", "Id");
        params.put("GriddingGroupId", GriddingGroupId);

        Map headd2 = new HashMap<>();
        headd2.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/APPWish/LittleWishList").addParams(params).addHeads(headd2).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onLittleWishListError(info.toString());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        HttpResult baseResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        // As in requestNewestCourse, a Type 1 reply that lacks Data or List throws
                        // from onSuccess without any callback.
                        if (baseResult.getType() == 1) {
                            Gson gson = new Gson();
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                            JSONArray jsonArray = jsonObject1.getJSONArray("List");
                            List<LittleWishListBean> list = JsonUitl.stringToList(jsonArray.toString(),
                                    LittleWishListBean.class);
                            callBack.onLittleWishListSuccess(list);
                        } else {
                            callBack.onLittleWishListFailed(baseResult.getType(),baseResult.getMessage());
                        }

                    }
                });
    }

    /**
     * Fetches one wish by id; its Data object, not a list, is read directly into a single
     * LittleWishListBean.
     */
    @Override
    public void getLittleWishDetail(int id, final GetLittleWishDetailCallBack callBack) {
        Map params = new HashMap();
        params.put("Id",id + "");

        Map headd2 = new HashMap<>();
        headd2.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/APPWish/LittleWishDetail").addParams(params).addHeads(headd2).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onLittleWishDetailError(info.toString());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        HttpResult baseResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        if (baseResult.getType() == 1) {
                            Gson gson = new Gson();
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                            // Gson maps the whole Data object, so fields the bean lacks are
                            // ignored and fields absent from Data keep their defaults.
                            LittleWishListBean littleWishListBean = gson.fromJson(jsonObject1.toString(), LittleWishListBean.class);
                            callBack.onLittleWishDetailSuccess(littleWishListBean);
                        } else {
                            callBack.onLittleWishDetailFailed(baseResult.getType(),baseResult.getMessage());
                        }

                    }
                });
    }

    /**
     * Claims a wish by id; on Type 1 the server's Message, not any data, is the success payload.
     */
    @Override
    public void getLittleWishClaim(int id, final GetLittleWishClaimCallBack callBack) {
        Map params = new HashMap();
        params.put("Id", id + "");

        Map headd2 = new HashMap<>();
        headd2.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/APPWish/LittleWishClaim").addParams(params).addHeads(headd2).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onGetLittleWishClaimError(info.toString());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        // Building the JSONObject first makes a body that is not a JSON object
                        // throw before HttpResult is parsed.
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        HttpResult baseResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        if (baseResult.getType() == 1) {
                            String Message = baseResult.getMessage();
                            callBack.onGetLittleWishClaimSuccess(Message);
                        } else {
                            callBack.onGetLittleWishClaimFailure(baseResult.getType(),baseResult.getMessage());
                        }

                    }
                });
    }

    /**
     * Follows the same Message-only reply pattern as getLittleWishClaim and sends just the id to
     * the complete endpoint.
     */
    @Override
    public void getCompleteLittleWish(int id, final CompleteLittleWishCallBack callBack) {
        Map params = new HashMap();
        params.put("Id", id + "");

        Map headd2 = new HashMap<>();
        headd2.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/mobile/CompleteLittleWish?").addParams(params).addHeads(headd2).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onCompleteLittleWishError(info.toString());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        HttpResult baseResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        if (baseResult.getType() == 1) {
                            String Message = baseResult.getMessage();
                            callBack.onCompleteLittleWishSuccess(Message);
                        } else {
                            callBack.onCompleteLittleWishFailure(baseResult.getType(),baseResult.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends id and UserId; the concatenation turns a null UserId into the text "null" rather than
     * failing.
     */
    @Override
    public void getLittleWishSpecified(int id, String UserId, final LittleWishSpecifiedCallBack callback) {
        Map params = new HashMap();
        params.put("Id", id + "");
        params.put("UserId", UserId + "");

        Map headd2 = new HashMap<>();
        headd2.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/mobile/LittleWishSpecified?").addParams(params).addHeads(headd2).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callback.onLittleWishSpecifiedError( info.toString());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        HttpResult baseResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        if (baseResult.getType() == 1) {
                            String Message = baseResult.getMessage();
                            callback.onLittleWishSpecifiedSuccess(Message);
                        } else {
                            callback.onLittleWishSpecifiedFailure(baseResult.getType(),baseResult.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends id and Score, with a null Score sent as "null"; success carries only the server
     * Message.
     */
    @Override
    public void getLittleWishScore(int id, String Score, final LittleWishScoreCallBack callBack) {
        Map params = new HashMap();
        params.put("Id", id + "");
        params.put("Score", Score + "");

        Map headd2 = new HashMap<>();
        headd2.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/mobile/LittleWishScore?").addParams(params).addHeads(headd2).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onLittleWishScoreError(info.toString());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        HttpResult baseResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        if (baseResult.getType() == 1) {
                            String Message = baseResult.getMessage();
                            callBack.onLittleWishScoreSuccess(Message);
                        } else {
                            callBack.onLittleWishScoreFailure(baseResult.getType(),baseResult.getMessage());
                        }

                    }
                });
    }

    /**
     * Asks for one page of two activities of type id with Status -1, and sends page as decimal
     * text.
     */
    @Override
    public void getActiveListRequest(String id, int page,
                                     final GetActiveListCallBack callback) {
        //设置参数
        Map<String, String> param = new HashMap<>();
        param.put("TypeId", id);
        param.put("Page", page+"");
        param.put("Rows", "2");
        param.put("Status", "-1");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/AppActivity/ActivityPageList").addHead("ASPXAUTH", User.getInstance().getSign()).addParams(param).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("getActiveListRequest", info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // getInt and getString throw when Type or Message is missing, so such a
                        // reply ends onSuccess with an exception instead of a callback.
                        int Type = jsonObject.getInt("Type");
                        String Message = jsonObject.getString("Message");
                        if (Type == 1) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                            JSONArray array = jsonObject1.getJSONArray("List");
                            List<ActvityBean> bean = JsonUitl.stringToList(array.toString(), ActvityBean.class);
                            callback.GetActiveListSuccess(bean);
                        } else {
                            // Failure passes the int Type and the Message read directly from the
                            // body, for example 401 together with the server text.
                            callback.GetActiveListFailed(Type,Message);
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.GetActiveListError(info.toString());
                    }
                });

    }

    /**
     * Fetches the whole group tree with an empty Id through the getDefault client instead of a
     * per-call build, and returns the tree as one flat list.
     */
    @Override
    public void getAddressList(final SearchAddressCallback callback) {

        Map<String, String> headd2 = new HashMap<>();
        headd2.put("ASPXAUTH", "" + User.getInstance().getSign());


        Map<String, String> param = new HashMap<>();
        param.put("Id", "");
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/mobile/GetGroupTree").addHeads(headd2).addParams(param).build(),
                new Callback() {

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // A failure reply (e.g. Type 401) is an object, not the bare array.
                        if (!info.getRetDetail().trim().startsWith("[")) {
                            // An object body reports Type and Message through getAddressListFail;
                            // optInt and optString give 0 and an empty string when a field is
                            // missing.
                            JSONObject json = new JSONObject(info.getRetDetail());
                            callback.getAddressListFail(json.optInt("Type"), json.optString("Message"));
                            return;
                        }
                        // The body is parsed as an array only after the prefix check, so object
                        // replies never reach this line.
                        JSONArray jsonArray = new JSONArray(info.getRetDetail());

                        List<SearchBean> list = new ArrayList<>();
                        // recur appends into list in place, so the list holds every node of the
                        // tree before the callback sees it.
                        recur(list, jsonArray);

                        callback.getAddressListSuccess(list);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // This error callback receives the body text from getRetDetail rather than
                        // info.toString().
                        callback.getAddressListError(info.getRetDetail());
                    }
                });
    }

    // Flattens the group tree depth-first into the list
    private void recur(List<SearchBean> list, JSONArray jsonArray) throws JSONException {
        // Stops the recursion at leaves: optJSONArray yields null when a node has no children
        // array, and an empty array stops it as well.
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            // Only Id and Name are kept; optInt gives 0 and optString gives an empty string for
            // missing fields.
            SearchBean searchBean = new SearchBean();
            searchBean.setId(object.optInt("Id"));
            searchBean.setName(object.optString("Name"));
            list.add(searchBean);
            JSONArray jsonArray1 = object.optJSONArray("children");
            // The node is added before its children are visited, so
            // [{Id:1,children:[{Id:2}]},{Id:3}] yields Ids 1, 2, 3; the recursion is as deep as
            // the tree.
            recur(list, jsonArray1);
        }


    }

}
