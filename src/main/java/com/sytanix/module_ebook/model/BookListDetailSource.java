/*
 * Fetches pages of book records from the portal's mobile API with asynchronous POST requests and
 * reports each outcome through a BookListCallBack. Both overloads build a form-parameter map and
 * an ASPXAUTH header from the current User's sign, and send them to the same list endpoint. They
 * then parse the JSON reply: a non-success Type becomes a fail callback with the server's code and
 * message, and the Data.List array becomes a List of BookInfo. A transport failure becomes an
 * error callback carrying the raw response detail, and no state is kept between calls.
 */
package com.sytanix.module_ebook.model;

import android.util.Log;

import com.google.gson.Gson;
import com.sytanix.module.common.bean.HttpResult;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_ebook.bean.BookInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 书籍列表数据获取接口实现
 */
public class BookListDetailSource implements BookListSource {
    /**
     * Parameter names for the category listing request; the keyword-search overload uses its own
     * literal names instead.
     */
    private static final String KEY_QUERY = "Keyword";
    private static final String KEY_BOOKTYPEID = "BookTypeId";
    private static final String KEY_ROWS = "Rows";
    private static final String KEY_PAGE = "Page";
    private static final String KEY_ORDER = "Order";
    private static final String KEY_SORT = "Sort";

    /**
     * Requests one page of a category listing; the keyword is always sent empty and Order is fixed
     * to desc, so only Sort is chosen by the caller. For example, page 3, bookTypeId 12 and rows
     * "20" send Page=3, BookTypeId=12 and Rows=20.
     */
    @Override
    public void getBookList(int page, int bookTypeId, String rows, String sort, final BookListCallBack bookListCallBack) {

        Map<String, String> params = new HashMap();
        params.put(KEY_QUERY, "");
        params.put(KEY_BOOKTYPEID, bookTypeId + "");
        params.put(KEY_ROWS, rows);
        params.put(KEY_PAGE, page + "");
        params.put(KEY_SORT, sort + "");
        params.put(KEY_ORDER, "desc");
        Map<String, String> headers = new HashMap<>();
        // If the sign is null, string concatenation sends the text null rather than leaving the
        // header out.
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.ebook-portal.example/api/mobile/GetBookInfoList?")
                                .addHeads(headers)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws Exception {
                                Log.e("getBookList", info.getRetDetail());
                                // The body is parsed before the Type check, so a reply that is not
                                // valid JSON throws here and no callback method is reached from
                                // this handler.
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                HttpResult result = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                                // Only Type 1 counts as success; any other code, such as 401, goes
                                // to onGeBookListFail with the server message, and the list is not
                                // parsed.
                                if (result.getType() != 1) {
                                    bookListCallBack.onGeBookListFail(result.getType(), result.getMessage());
                                    return;
                                }
                                Gson gson = new Gson();
                                // Re-serialises Data.List and maps it to BookInfo objects; a reply
                                // without Data or List throws JSONException out of onSuccess.
                                List<BookInfo> bookInfoList = JsonUitl.stringToList(jsonObject.getJSONObject("Data").getJSONArray("List").toString(), BookInfo.class);
                                bookListCallBack.onGetBookListSuccess(bookInfoList);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.e("getBookList", info.getRetDetail());
                                bookListCallBack.onGeBookListError(info.getRetDetail());
                            }
                        }
                );
    }

    /**
     * Keyword search with a fixed page size of 15, lower-case paging names and an empty
     * BookTypeCode.
     */
    @Override
    public void getBookList(String keyWord, int page, final BookListCallBack bookListCallBack) {
        Map<String, String> params = new HashMap();
        params.put(KEY_QUERY, keyWord);
        params.put("BookTypeCode", "");
        params.put("pageCount", "15");
        params.put("page", page + "");
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.ebook-portal.example/api/mobile/GetBookInfoList?")
                                .addHeads(headers)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws Exception {
                                String retData = info.getRetDetail();
                                Log.e("getBookList", retData);
                                JSONObject object = new JSONObject(retData);
                                // Only a Type of exactly "401" is treated as failure here; every
                                // other Type falls through to parsing Data.List, and so does a
                                // missing Type, which optString yields as "".
                                if ("401".equals(object.optString("Type"))) {
                                    bookListCallBack.onGeBookListFail(object.optInt("Type"), object.optString("Message"));
                                    return;
                                }
                                List<BookInfo> bookInfoList = JsonUitl.stringToList(object.getJSONObject("Data").getJSONArray("List").toString(), BookInfo.class);
                                bookListCallBack.onGetBookListSuccess(bookInfoList);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.e("getBookList", info.getRetDetail());
                                bookListCallBack.onGeBookListError(info.getRetDetail());
                            }
                        });
    }


}
