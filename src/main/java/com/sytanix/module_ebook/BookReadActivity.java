/*
 * Reads one book chapter by chapter. onCreate shows the BookName extra as the title and asks the
 * presenter for the contents of the BookId extra. When the contents arrive, the chapter list is
 * stored and chapter 0 is requested. The previous and next buttons request the chapter beside the
 * current one. current changes only when a chapter's text arrives, so a failed load leaves the
 * reader where it was.
 */
package com.sytanix.module_ebook;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytanix.heyuandangjian.R;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module_ebook.bean.BookMixAToc;
import com.sytanix.module_ebook.presenter.BookReadConstract;
import com.sytanix.module_ebook.presenter.BookReadPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读一本书（BookId、BookName）：取目录后逐章读正文
 */
public class BookReadActivity extends BaseActivity implements BookReadConstract.View {

    private BookReadConstract.Presenter mPresenter;
    /**
     * Starts empty, so any button press before the contents arrive only shows the no-more-chapters
     * toast.
     */
    private List<BookMixAToc.mixToc.Chapters> mChapters = new ArrayList<>();
    /**
     * Index of the chapter on screen. Starts at 0 before anything is loaded.
     */
    private int current;
    private TextView chapterTitleTv;
    private TextView chapterContentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_read);
        ((TextView) findViewById(R.id.bookReadTitleTv)).setText(getIntent().getStringExtra("BookName"));
        chapterTitleTv = findViewById(R.id.chapterTitleTv);
        chapterContentTv = findViewById(R.id.chapterContentTv);
        findViewById(R.id.bookReadBackIv).setOnClickListener(v -> finish());
        findViewById(R.id.prevChapterBtn).setOnClickListener(v -> read(current - 1));
        findViewById(R.id.nextChapterBtn).setOnClickListener(v -> read(current + 1));
        new BookReadPresenter(this);
        // Requires mPresenter to have been assigned through setPresenter by the presenter created
        // on the line above.
        mPresenter.getBookMixAToc(getIntent().getStringExtra("BookId"));
    }

    private void read(int chapter) {
        // Bounds check for both buttons. With 5 chapters and current at 4, next asks for 5 and
        // only shows the toast. With current at 0, previous asks for -1 and does the same.
        if (chapter < 0 || chapter >= mChapters.size()) {
            showToast("没有更多章节了");
            return;
        }
        // The chapter index travels with the request so the success callback can set current.
        mPresenter.getBookChapter(mChapters.get(chapter).getLink(), mChapters.get(chapter).getTitle(), chapter);
    }

    @Override
    public void onGetBookMixATocSuccess(List<BookMixAToc.mixToc.Chapters> mixToc) {
        mChapters = mixToc;
        // Opening a book always starts at the first chapter. An empty contents list leads straight
        // to the no-more-chapters toast.
        read(0);
    }

    @Override
    public void onGeBookMixATocFail(int type, String message) {
        showToast(message);
    }

    @Override
    public void onGeBookMixATocError(String message) {
        showToast("网络请求出错");
    }

    @Override
    public void onGetBookChapterSuccess(String bodyStr, String title, int chapter) {
        // current is updated only here, once the chapter's text has arrived.
        current = chapter;
        chapterTitleTv.setText(title);
        chapterContentTv.setText(bodyStr);
        ((ScrollView) findViewById(R.id.chapterSv)).scrollTo(0, 0);
    }

    @Override
    public void onGeBookChapterFail(int type, String message) {
        showToast(message);
    }

    @Override
    public void onGeBookChapterError(String message) {
        showToast("网络请求出错");
    }

    @Override
    public void setPresenter(BookReadConstract.Presenter presenter) {
        mPresenter = presenter;
    }
}
