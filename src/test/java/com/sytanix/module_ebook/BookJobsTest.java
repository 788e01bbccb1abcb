/*
 * Walks the e-book screens under Robolectric: the book list is opened by route and searched by
 * name, a book is opened in the reader and stepped through its chapters, and its collect label is
 * toggled on and off. Each test starts from bookList, which logs in as demo and returns only once
 * two books are listed. The Screens helpers find views by text and start the activity that was
 * last launched. Collecting is checked both on screen and in the favorites rows that
 * TestSupport.table returns.
 */
package com.sytanix.module_ebook;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static com.sytanix.module.exam.Screens.clickRow;
import static com.sytanix.module.exam.Screens.first;
import static com.sytanix.module.exam.Screens.open;
import static com.sytanix.module.exam.Screens.startNext;
import static com.sytanix.module.exam.Screens.text;
import static com.sytanix.module.exam.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytanix.heyuandangjian.R;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** E-books: list and search, reading chapter by chapter, collecting. */
@RunWith(RobolectricTestRunner.class)
public class BookJobsTest {

    /**
     * Counts the rows through getCount of the first RecyclerView found under view; the cast
     * assumes that list's adapter is a RecyclerArrayAdapter.
     */
    private static int rows(View view) {
        return ((RecyclerArrayAdapter<?>) first(view, RecyclerView.class).getAdapter()).getCount();
    }

    /**
     * Waiting for exactly two rows means that later clicks and searches never race the first page
     * load.
     */
    private static View bookList() {
        TestSupport.login("demo", "demo123");
        View content = open("/ebook/BookListActivity").findViewById(android.R.id.content);
        await(() -> rows(content) == 2);
        return content;
    }

    @Test
    public void booksAreListedAndSearchedByName() {
        View content = bookList();
        assertTrue(texts(content).containsAll(List.of("党史故事一百讲", "红岩", "罗广斌 杨益言")));

        ((EditText) content.findViewById(R.id.bookSearchEt)).setText("红岩");
        // The search runs when the label is tapped, using the text already typed, and the list is
        // expected to shrink from two rows to one.
        content.findViewById(R.id.bookSearchTv).performClick();
        await(() -> rows(content) == 1);
        assertTrue(texts(content).contains("红岩"));
        assertFalse(texts(content).contains("党史故事一百讲"));
    }

    @Test
    public void bookIsReadChapterByChapterWithChineseText() {
        // Tapping the book's row launches the reader, and startNext builds that launched activity.
        clickRow(bookList(), "党史故事一百讲");
        Activity reader = startNext();
        TextView title = reader.findViewById(R.id.chapterTitleTv);
        TextView body = reader.findViewById(R.id.chapterContentTv);
        // Title and body are filled by a load, so nothing is read until the body has text.
        await(() -> body.length() > 0);
        assertEquals("第一讲 开天辟地", title.getText().toString());
        // The expected body keeps the blank line and the leading spaces, so the chapter text must
        // reach the view unchanged.
        assertEquals("一九二一年七月，中国共产党第一次全国代表大会召开。\n\n        中国革命从此有了坚强的领导核心。", body.getText().toString());

        reader.findViewById(R.id.nextChapterBtn).performClick();
        await(() -> "第二讲 星火燎原".contentEquals(title.getText()));
        assertEquals("一九二七年，党领导了南昌起义。\n星星之火，可以燎原。", body.getText().toString());
        // On the last chapter the next button only shows a toast; the title stays on the second
        // chapter.
        reader.findViewById(R.id.nextChapterBtn).performClick();
        assertTrue(ShadowToast.showedToast("没有更多章节了"));
    }

    @Test
    public void bookIsCollectedShownCollectedOnReopeningAndUncollected() {
        View content = bookList();
        // text returns the first matching label, and in this list order that is the row of 红岩,
        // book 2.
        text(content, "收藏").performClick();
        await(() -> texts(content).contains("已收藏"));
        // Index 3 is the fourth row, the one this click added after the three rows already in the
        // table.
        Map<String, Object> favorite = TestSupport.table("favorites").get(3);
        // newest first (Sort=BookId, Order=desc)
        assertEquals(Map.of("MainId", "2", "Type", "Book", "Title", "红岩", "UserId", "1001"),
                Map.of("MainId", favorite.get("MainId"), "Type", favorite.get("Type"), "Title", favorite.get("Title"), "UserId", favorite.get("UserId")));

        // A freshly opened list must show 已收藏 again, so the collected state is read back from the
        // server and not kept in the old view.
        View reopened = open("/ebook/BookListActivity").findViewById(android.R.id.content);
        text(reopened, "已收藏").performClick();
        // Both conditions are awaited together: the row is gone from the table and the label has
        // changed back.
        await(() -> TestSupport.table("favorites").size() == 3 && !texts(reopened).contains("已收藏"));
        assertTrue(ShadowToast.showedToast("已取消收藏"));
    }
}
