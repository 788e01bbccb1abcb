/*
 * Searches by keyword and lists the results as plain text rows. The SRARCH_TYPE extra picks the
 * source. For "information" it posts to the article list URL itself and parses the JSON. For any
 * other value it asks CoursePresenter, which answers through responseCourseInfoList. Both paths
 * end in show, which replaces the adapter rows. courseIds is kept in step with the rows so a
 * tapped row can open that course in the video player. Article results clear courseIds, so tapping
 * them does nothing.
 */
package com.sytanix.module.courses;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.courses.data.bean.CourseChannelBean;
import com.sytanix.module.courses.data.bean.CourseInfo;
import com.sytanix.module.courses.presenter.CoursePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索：SRARCH_TYPE 为 "information" 时按关键字搜资讯文章，否则（"CourseFragment"）搜课程，点课程进入播放页
 */
@Route(path = "/courses/SearchActivity")
public class SearchActivity extends BaseActivity implements ChnnelCallBack.CourseCallBack {

    private EditText searchEt;
    private ImageView noDataIv;
    private ArrayAdapter<String> adapter;
    /**
     * Row i of the adapter matches courseIds.get(i) for course results. For article results it is
     * empty.
     */
    private final List<String> courseIds = new ArrayList<>();
    /**
     * Read once in onCreate. Anything other than "information", including null when the extra is
     * missing, searches courses.
     */
    private String searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        searchType = getIntent().getStringExtra("SRARCH_TYPE");
        searchEt = findViewById(R.id.searchEt);
        noDataIv = findViewById(R.id.noDataIv);
        ListView searchLv = findViewById(R.id.searchLv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        searchLv.setAdapter(adapter);
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check skips taps on article rows, because courseIds is emptied for those
                // results.
                if (position < courseIds.size()) {
                    ARouter.getInstance().build("/video/PlayVideoActivity")
                            .withCharSequence("COURSE_ID", courseIds.get(position)).navigation(SearchActivity.this);
                }
            }
        });
        findViewById(R.id.searchBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.searchTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the keyword before searching. An empty keyword is still sent.
                search(searchEt.getText().toString().trim());
            }
        });
    }

    private void search(String keyword) {
        hideSoftInput();
        if ("information".equals(searchType)) {
            searchArticle(keyword);
        } else {
            // Always asks for the first page of 20 courses, sorted by the "CreateDate" field in
            // descending order, with the keyword as the only filter.
            new CoursePresenter(this, this, null).getCourseInfoList("", "", "", keyword, "CreateDate", "desc", 1, 20);
        }
    }

    /**
     * 资讯文章列表，按关键字
     */
    private void searchArticle(String keyword) {
        // Asks for the first page of 20 articles with an empty CategoryId, so only the keyword
        // narrows the list.
        Map<String, String> params = new HashMap<>();
        params.put("CategoryId", "");
        params.put("Keyword", keyword);
        params.put("page", "1");
        params.put("Rows", "20");
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.GET_ARTICLE_LIST).addHeads(heads).addParams(params).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        // Expects the response body to hold Data.List. A missing key makes the
                        // JSON calls throw out of onSuccess.
                        JSONArray list = new JSONObject(info.getRetDetail()).getJSONObject("Data").getJSONArray("List");
                        List<String> titles = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            // optString gives an empty string for a missing title, so the row
                            // count still matches the response.
                            titles.add(list.getJSONObject(i).optString("ArticleTitle"));
                        }
                        // Clears the ids so article rows are never matched with course ids left
                        // from an earlier course search.
                        courseIds.clear();
                        show(titles);
                    }

                    @Override
                    public void onFailure(HttpInfo info) {
                        showToast("网络连接失败");
                    }
                });
    }

    /**
     * Replaces every row. The no-data image shows only when the new result is empty.
     */
    private void show(List<String> titles) {
        adapter.clear();
        adapter.addAll(titles);
        noDataIv.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void responseCourseInfoList(List<CourseInfo> list) {
        List<String> names = new ArrayList<>();
        courseIds.clear();
        // Names and ids are appended in the same order, which keeps the row-to-course mapping used
        // by the click listener.
        for (CourseInfo course : list) {
            names.add(course.getCourseName());
            courseIds.add(course.getCourseId());
        }
        show(names);
    }

    /**
     * This screen only uses the course list callback, so the other callbacks from the interface
     * are left empty.
     */
    @Override
    public void responseCourseChannelList(List<CourseChannelBean> list) {
    }

    @Override
    public void onCourseDetail(CourseInfo bean) {
    }

    @Override
    public void onCollectSuccess(int map, int pos) {
    }

    @Override
    public void onDeleteCollectSuccess(int map) {
    }

    @Override
    public void onDeleteCollectFail(String msg) {
    }
}
