package com.sytanix.module.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytanix.heyuandangjian.TestSupport;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opening screens as the app does and reading what they show (for the exam, exam-detail and e-book tests). */
public final class Screens {

    private Screens() {
    }

    /** The Intent the app started last, opened as its Activity. */
    public static Activity startNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Navigates to an ARouter path and opens the started Activity. */
    public static Activity open(String path) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        return startNext();
    }

    /** Waits until the app's requests are answered and handled, so lists bind their rows. */
    public static void settle() {
        TestSupport.awaitIdle();
    }

    /** Texts of the shown TextViews (buttons too), in layout order. */
    public static List<String> texts(View view) {
        settle();
        return TestSupport.texts(view);
    }

    /** The first shown TextView whose text starts with the prefix. */
    public static TextView text(View view, String prefix) {
        TestSupport.await(() -> find(view, prefix) != null);
        return find(view, prefix);
    }

    /** Clicks the list row that shows a text starting with the prefix. */
    public static void clickRow(View view, String prefix) {
        View row = text(view, prefix);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static TextView find(View view, String prefix) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of a type under the given one. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
