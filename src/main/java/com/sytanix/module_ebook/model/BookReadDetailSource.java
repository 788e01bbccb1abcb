package com.sytanix.module_ebook.model;

import android.text.TextUtils;
import android.util.Log;

import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module_ebook.bean.BookMixAToc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 书籍目录与章节数据获取
 */
public class BookReadDetailSource implements BookReadSource {
    @Override
    public void getBookMixAToc(String bookId, final BookMixATocCallBack bookReadCallBack) {
        Map<String, String> params = new HashMap();
        params.put("BookId", bookId + "");
        params.put("Page", "1");
        params.put("Rows", "0");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.ebook-portal.example/api/GetBookChapterInfoList?")
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws Exception {
                                Log.e("getBookMixAToc", info.getRetDetail());
                                String retDetail = info.getRetDetail();
                                JSONObject object1 = new JSONObject(retDetail);
                                if (!"1".equals(object1.optString("Type"))) {
                                    bookReadCallBack.onGeBookMixATocFail(object1.optInt("Type"), object1.optString("Message"));
                                    return;
                                }
                                JSONObject obj = object1.getJSONObject("Data");

                                JSONArray jsonArray = obj.getJSONArray("List");

                                List<BookMixAToc.mixToc.Chapters> chaptersList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    BookMixAToc.mixToc.Chapters chapters = new BookMixAToc.mixToc.Chapters(jsonObject.getInt("BookTitelId"), jsonObject.getString("Title"), jsonObject.getString("DownloadUrl"));
                                    chaptersList.add(chapters);
                                }

                                bookReadCallBack.onGetBookMixATocSuccess(chaptersList);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.e("getBookMixAToc", info.getRetDetail());
                                bookReadCallBack.onGeBookMixATocError(info.getRetDetail());
                            }
                        });

    }

    @Override
    public void getBookChapter(String url, String title, int chapter, final BookChapterCallBAck bookReadCallBack) {
        Log.e("getChapterRead", url);
        OkHttpUtil.getDefault(this).doGetAsync(HttpInfo.Builder().setUrl(url)
                        .setRequestType(2)
                        .setResponseEncoding("GBK")
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        if (!TextUtils.isEmpty(info.getRetDetail())) {
                            String retData = info.getRetDetail();
                            retData = retData.replace("<br>", "\n")
                                    .replace("<br/>", "\n")
                                    .replace("&nbsp;", "")
                                    .replace("§", "")
                                    .replace("</p>", "\n")
                                    .replace("<br />", "\n")
                                    .replace("s", "\u0001")
                                    .replace("n", "\u0002")
                                    .replace("                    ", "ssnn")
                                    .replace("                   ", "ssnn")
                                    .replace("                  ", "ssnn")
                                    .replace("                 ", "ssnn")
                                    .replace("                ", "ssnn")
                                    .replace("               ", "ssnn")
                                    .replace("              ", "ssnn")
                                    .replace("             ", "ssnn")
                                    .replace("            ", "ssnn")
                                    .replace("           ", "ssnn")
                                    .replace("          ", "ssnn")
                                    .replace("         ", "ssnn")
                                    .replace("        ", "ssnn")
                                    .replace("       ", "ssnn")
                                    .replace("      ", "ssnn")
                                    .replace("     ", "ssnn")
                                    .replace("    ", "ssnn")
                                    .replace("   ", "ssnn")
                                    .replace("  ", "ssnn")
                                    .replace(" ", "ssnn")
                                    .replace("ss", "\n")
                                    .replace("nn", "        ")
                                    .replace("\u0001", "s")
                                    .replace("\u0002", "n");
                            bookReadCallBack.onGetBookChapterSuccess(retData, title, chapter);
                        } else {
                            bookReadCallBack.onGeBookChapterError(info.getRetDetail());
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        bookReadCallBack.onGeBookChapterError(info.getRetDetail());
                    }
                });
    }
}
