/*
 * Implements NewsCenterInterface as a client of the news portal's API. Each method fills a form
 * parameter map, puts the current user's sign in the ASPXAUTH header, builds an HttpInfo and sends
 * it asynchronously through OkHttpUtil, then answers through the caller's callback. When
 * OkHttpUtil reports a failure, a code from the HttpInfo is handed to the callback. On success
 * most methods parse the body with org.json, route a Type of "401" to a separate callback method,
 * and otherwise decode Data.List, or the whole body, with Gson.
 */
package com.sytanix.module_news;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_news.bean.GetArticleChannelInfo;
import com.sytanix.module_news.bean.GetArticleInfoListbean;
import com.sytanix.module_news.bean.GetNoticeInfo;
import com.sytanix.module_news.bean.MessageBean;
import com.sytanix.module_news.bean.NewsCommentsInfo;
import com.sytanix.module_news.bean.NewsDetailMoreInfo;
import com.sytanix.module_news.bean.SimpleResult;
import com.sytanix.module_news.listener.NewsCenterInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only field is the Context; every request builds its own maps, HttpInfo, Gson and anonymous
 * Callback, so one instance can have several requests in flight without them sharing state.
 */
public class NewsSource implements NewsCenterInterface {

    Context context;

    public NewsSource(Context context) {
        this.context = context;
    }

    /**
     * 消息中心分页搜索
     *
     * @param keyword             搜索关键字
     * @param page                页码
     * @param rows                每页条数
     * @param messageListCallBack 结果回调
     */
    @Override
    public void GetMessageCenter(String keyword, int page, String rows, final GetMessageListCallBack messageListCallBack) {
        // Requests one page of the message center. Unlike the other methods it uses a literal URL,
        // puts the sign in the header without the "" + prefix (so a null sign stays null), and
        // reports failure with the net code instead of the ret code.
        Map<String, String> params = new HashMap<>();
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign());
        params.put("Keyword", keyword);
        // page + "" renders the int in decimal, e.g. page 3 is sent as "3".
        params.put("Page", page + "");
        params.put("Rows", rows);

        HttpInfo info = HttpInfo.Builder().setUrl("https://www.newsportal.example/api/mobile/GetMessageCenter?").addHeads(heads).
                addParams(params).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws Exception {

                String responses = info.getRetDetail();

                Log.e("GetMessageCenter", responses);

                // There is no Type 401 check here; a body without a Data object or a List array
                // makes getJSONObject or getJSONArray throw JSONException, which leaves onSuccess
                // before messageListCallBack is called.
                JSONObject jsonObject = new JSONObject(responses);
                JSONObject data = jsonObject.getJSONObject("Data");
                List<MessageBean> beans = JsonUitl.stringToList(data.getJSONArray("List").toString(), MessageBean.class);

                messageListCallBack.onLoadSuccess(beans);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("GetMessageCenter", info.getRetDetail());
                messageListCallBack.onLoadFailed(info.getNetCode());
            }

        });

    }

    /**
     * Loads a page of articles for a category. Here a Type of "401" goes to onLoadFailed and a
     * transport failure goes to onLoadError, the opposite pairing to getNewsChannelInfoList.
     */
    @Override
    public void getNewsList(String categoryid, String keyword, String page, String rows, final GetNewsListCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("CategoryId", categoryid);
        params.put("Keyword", keyword);
        params.put("Page", page);
        params.put("Rows", rows);

        Map<String, String> heads = new HashMap<>();
        // "" + sign turns a null sign into the text "null", so the header map always holds a
        // non-null string; the same prefix is used in every method below.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().setUrl(Constants.GET_ARTICLE_INFO_LIST)
                .addParams(params).addHeads(heads).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callBack.onLoadError(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String responses = info.getRetDetail();
                ArrayList<GetArticleInfoListbean> list = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(responses);
                // optString returns "" when Type is absent and turns a numeric 401 into "401", so
                // only that value takes the error branch and any other body is read as data.
                String types = jsonObject.optString("Type");
                if ("401".equals(types)) {
                    // Integer.valueOf("401") gives 401, the only value this branch can pass on.
                    callBack.onLoadFailed(Integer.valueOf(types));
                } else {
                    Gson gson = new Gson();
                    JSONObject data = jsonObject.getJSONObject("Data");
                    JSONArray jsonArray = data.getJSONArray("List");

                    // Each element is turned back into JSON text and decoded by Gson; an empty
                    // List gives an empty ArrayList, which is still delivered through
                    // onLoadSuccess.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GetArticleInfoListbean bean = gson.fromJson(jsonArray.get(i).toString(), GetArticleInfoListbean.class);
                        list.add(bean);
                    }
                    callBack.onLoadSuccess(list);
                }
                // The raw body is logged after the callback has run, whichever branch was taken.
                Log.e("GetCourseDetail", responses);
            }

        });
    }


    /**
     * Fetches the child channels of ParentId. A Type of "401" goes to onLoadError and a transport
     * failure goes to onLoadFailed; otherwise Data.List is decoded into GetArticleChannelInfo
     * beans as in getNewsList.
     */
    @Override
    public void getNewsChannelInfoList(String ParentId, final GetNewsChannelListCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("ParentId", ParentId);
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().setUrl(Constants.GET_ARTICLE_CHANNEL_INFO_LIST).addParams(params).addHeads(heads).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callBack.onLoadFailed(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String responses = info.getRetDetail();
                ArrayList<GetArticleChannelInfo> list = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(responses);
                String types = jsonObject.optString("Type");
                if ("401".equals(types)) {
                    callBack.onLoadError(Integer.valueOf(types));
                } else {
                    Gson gson = new Gson();
                    JSONObject data = jsonObject.getJSONObject("Data");
                    JSONArray jsonArray = data.getJSONArray("List");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GetArticleChannelInfo bean = gson.fromJson(jsonArray.get(i).toString(), GetArticleChannelInfo.class);
                        list.add(bean);
                    }
                    callBack.onLoadSuccess(list);
                }

                Log.e("GetCourseDetail", responses);
            }

        });
    }


    /**
     * Pages through notices by keyword. A transport failure and a Type of "401" both end in
     * onLoadFailed, so the caller can tell them apart only by the code passed: 401 in one case,
     * the ret code in the other.
     */
    @Override
    public void getNoticeInfoList(String KeWord, String Page, String Rows, final GetNoticeListCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("Keyword", KeWord);
        params.put("Page", Page);
        params.put("Rows", Rows);

        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().setUrl(Constants.GET_NOTICE_INFO_LIST).addParams(params).addHeads(heads).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                callBack.onLoadFailed(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String responses = info.getRetDetail();
                ArrayList<GetNoticeInfo> list = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(responses);
                String types = jsonObject.optString("Type");
                if ("401".equals(types)) {
                    callBack.onLoadFailed(Integer.valueOf(types));
                } else {
                    Gson gson = new Gson();

                    JSONObject data = jsonObject.getJSONObject("Data");
                    JSONArray jsonArray = data.getJSONArray("List");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GetNoticeInfo bean = gson.fromJson(jsonArray.get(i).toString(), GetNoticeInfo.class);
                        list.add(bean);
                    }
                    callBack.onLoadSuccess(list);
                }

                Log.e("GetNoticeInfo", responses);
            }

        });
    }

    /**
     * Checks an article's detail page with a GET and then hands the caller the URL, not the body.
     */
    @Override
    public void getNewsDetail(String id, final GetNewsDetailCallBack callBack) {
        // The map stays empty because the id travels in the path instead.
        HashMap<String, String> params = new HashMap<>();
        // For id "42" the URL becomes GET_ARTICLE_DETAIL + "/42"; final lets the anonymous
        // callback capture it.
        final String url = Constants.GET_ARTICLE_DETAIL + "/" + id;

        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo httpInfo = HttpInfo.Builder().setUrl(url).addParams(params).addHeads(heads).build();
        OkHttpUtil.Builder().build(this).doGetAsync(httpInfo, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callBack.onLoadFailed(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String responses = info.getRetDetail();
                // TextUtils.isEmpty treats both null and "" as empty, so either one sends the ret
                // code to onLoadFailed; no JSON parsing or Type check is done on this response.
                if (!TextUtils.isEmpty(responses)) {
                    callBack.onLoadSuccess(url);
                } else {
                    callBack.onLoadFailed(info.getRetCode());
                }
                Log.e("GetCourseDetail", responses);
            }

        });
    }

    /**
     * Pages through the comments for MainId; every argument except the callback becomes a form
     * field.
     */
    @Override
    public void getNewsCommentList(String MainId, String Type, String ParentId, String Name, String Content
            , String Sort, String Order, int Page, String Rows, final GetNewsCommentsCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("MainId", MainId);
        params.put("Type", Type);
        params.put("ParentId", ParentId);
        params.put("Name", Name);
        params.put("Content", Content);
        params.put("Sort", Sort);
        params.put("Order", Order);
        // Page is an int here and is turned into text with String.valueOf, e.g. 2 becomes "2".
        params.put("Page", String.valueOf(Page));
        params.put("Rows", Rows);
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().setUrl(Constants.COMMENT_LIST).addParams(params).addHeads(heads).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callBack.onLoadFailed(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                ArrayList<NewsCommentsInfo> list = new ArrayList<>();
                String responses = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(responses);
                // The new JSONObject above is outside the try below, so a body that is not a JSON
                // object still throws out of onSuccess and no callback method is called.
                String Type = jsonObject.optString("Type");
                if ("401".equals(Type)) {
                    callBack.onLoadError(401);
                } else {
                    // Parse errors are caught and printed, and onLoadSuccess still runs with
                    // whatever was decoded. If Gson fails on the third element the caller gets the
                    // first two, and if Data or List is missing it gets an empty list.
                    try {
                        JSONObject Data = jsonObject.getJSONObject("Data");
                        if (Data != null) {
                            JSONArray List = Data.getJSONArray("List");
                            Gson gson = new Gson();
                            for (int i = 0; i < List.length(); i++) {
                                NewsCommentsInfo bean = gson.fromJson(List.get(i).toString(), NewsCommentsInfo.class);
                                list.add(bean);
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    callBack.onLoadSuccess(list);
                }

                Log.e("GetCourseDetail", responses);
            }

        });
    }

    /**
     * Sends a like for MainId. Apart from the 401 case, the whole response body, not just Data, is
     * decoded into a SimpleResult for onThumbsSuccess; this method reads no field other than Type,
     * so the caller must interpret the rest.
     */
    @Override //点赞
    public void ThumbsUpCreate(String MainId, String Type, String Remark, final ThumbsUpCreateCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("MainId", MainId);
        params.put("Type", Type);
        params.put("Remark", Remark);
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().setUrl(Constants.THUMBS_UP_CREATE).addParams(params).addHeads(heads).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                callBack.onThumbsFailed(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String responses = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(responses);
                String Type = jsonObject.optString("Type");
                if ("401".equals(Type)) {
                    callBack.onLoadError(401);
                } else {
                    Gson gson = new Gson();
                    SimpleResult bean = gson.fromJson(responses, SimpleResult.class);
                    callBack.onThumbsSuccess(bean);
                }
                Log.e("GetCourseDetail", responses);
            }

        });
    }


    /**
     * Withdraws a like with the same request and parsing as ThumbsUpCreate, sent to
     * THUMBS_UP_CANCEL, with results through onCancelSuccess and onCancelFailed.
     */
    @Override //取消赞
    public void ThumbsUpCancel(String MainId, String Type, String Remark, final ThumbsUpCancelCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("MainId", MainId);
        params.put("Type", Type);
        params.put("Remark", Remark);
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().setUrl(Constants.THUMBS_UP_CANCEL).addParams(params).addHeads(heads).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                callBack.onCancelFailed(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String responses = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(responses);
                String Type = jsonObject.optString("Type");
                if ("401".equals(Type)) {
                    callBack.onLoadError(401);
                } else {
                    Gson gson = new Gson();
                    SimpleResult bean = gson.fromJson(responses, SimpleResult.class);
                    callBack.onCancelSuccess(bean);
                }
                Log.e("GetCourseDetail", responses);
            }

        });
    }

    /**
     * Posts a comment built from six form fields, including ClssCode under exactly that key. The
     * reply is handled as in ThumbsUpCreate: a Type of "401" goes to onLoadError, otherwise the
     * whole body becomes a SimpleResult for onAddSuccess.
     */
    @Override
    public void AddComment(String MainId, String ParentId, String Type, String Title, String Content, String ClssCode, final AddNewsCommentCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("MainId", MainId);
        params.put("ParentId", ParentId);
        params.put("Type", Type);
        params.put("Title", Title);
        params.put("Content", Content);
        params.put("ClssCode", ClssCode);
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().setUrl(Constants.COMMENT_ADD).addParams(params).addHeads(heads).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                callBack.onAddFailed(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String responses = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(responses);
                String Type = jsonObject.optString("Type");
                if ("401".equals(Type)) {
                    callBack.onLoadError(401);
                } else {
                    Gson gson = new Gson();
                    SimpleResult bean = gson.fromJson(responses, SimpleResult.class);
                    callBack.onAddSuccess(bean);
                }
                Log.e("GetCourseDetail", responses);
            }

        });
    }

    /**
     * Fetches extra data for an article detail by Id and CategoryId, forwarding Sort and Order
     * unchanged.
     */
    @Override
    public void getNewsDetailMore(String Id, String CategoryId, String Sort, String Order, final GetNewsDetailMoreCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", Id);
        params.put("CategoryId", CategoryId);
        params.put("Sort", Sort);
        params.put("Order", Order);
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().setUrl(Constants.GET_ARTICLE_DETAIL_MORE).addParams(params).addHeads(heads).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                callBack.onLoadFailed(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String responses = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(responses);
                String Type = jsonObject.optString("Type");
                if ("401".equals(Type)) {
                    callBack.onLoadError(401);
                } else {
                    Gson gson = new Gson();
                    // jsonObject.toString() reserializes the parsed body, so Gson maps the
                    // top-level object onto NewsDetailMoreInfo rather than only its Data part.
                    NewsDetailMoreInfo bean = gson.fromJson(jsonObject.toString(), NewsDetailMoreInfo.class);
                    callBack.onLoadSuccess(bean);
                }
                Log.e("GetCourseDetail", responses);
            }

        });
    }


    /**
     * Adds a favorite for MainId with the given Type and Title. A Type of "401" goes to
     * onLoadError; otherwise the whole body becomes a SimpleResult for onAddSuccess.
     */
    @Override
    public void AddFavorite(String MainId, String Type, String Title, final AddFavoriteCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("MainId", MainId);
        params.put("Type", Type);
        params.put("Title", Title);
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().setUrl(Constants.FAVORITE_ADD).addParams(params).addHeads(heads).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                callBack.onAddFailed(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String responses = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(responses);
                String Type = jsonObject.optString("Type");
                if ("401".equals(Type)) {
                    callBack.onLoadError(401);
                } else {
                    Gson gson = new Gson();
                    SimpleResult bean = gson.fromJson(responses, SimpleResult.class);
                    callBack.onAddSuccess(bean);
                }
                Log.e("GetCourseDetail", responses);
            }

        });
    }

    /**
     * Removes a favorite. The only field sent is Id, whereas AddFavorite sends MainId; the reply
     * is handled as in AddFavorite, through onCancelSuccess and onCancelFailed.
     */
    @Override
    public void CancelFavorite(String Id, final CancelFavoriteCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", Id);
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().setUrl(Constants.FAVORITE_DELETE).addParams(params).addHeads(heads).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {

            @Override
            public void onFailure(HttpInfo info) {
                callBack.onCancelFailed(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String responses = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(responses);
                String Type = jsonObject.optString("Type");
                if ("401".equals(Type)) {
                    callBack.onLoadError(401);
                } else {
                    Gson gson = new Gson();
                    SimpleResult bean = gson.fromJson(responses, SimpleResult.class);
                    callBack.onCancelSuccess(bean);
                }
                Log.e("GetCourseDetail", responses);
            }

        });
    }
}
