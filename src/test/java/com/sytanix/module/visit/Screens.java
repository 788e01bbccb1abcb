package com.sytanix.module.visit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.heyuandangjian.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Opening screens as the app does and reading what they show, for the visit, plan and hive-plan tests. */
public final class Screens {

    private Screens() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Navigates to an ARouter path, as the app's router would, and opens the screen it starts. */
    public static Activity route(String path) {
        ARouter.getInstance().build(path).navigation(app());
        return next();
    }

    /** Opens the screen the app asked for last. */
    public static Activity next() {
        return start(shadowOf(app()).getNextStartedActivity());
    }

    public static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts of the screen, laid out on a phone-sized window, joined by "|". */
    public static String shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return shown(root);
    }

    public static String shown(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Taps the shown text: the nearest view around it that takes clicks, or its row of a list. */
    public static void tap(Activity activity, String text) {
        shown(activity);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), 0);
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The visible texts of a tab's fragment. */
    public static String shown(Activity activity, Fragment fragment) {
        shown(activity);
        return shown(fragment.getView());
    }

    public static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    /** Taps a row of the group tree in the side menu, once the tree has come. */
    public static void tapTree(Activity activity, int position) {
        RecyclerView tree = activity.findViewById(com.sytanix.module.common.R.id.course_leftErv);
        TestSupport.await(() -> tree.getAdapter() != null);
        tree.measure(0, 0);
        tree.layout(0, 0, 1000, 2000);
        tree.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Confirms the time picker shown last (the time it shows: now). */
    public static void confirmPicker() {
        ShadowDialog.getLatestDialog().findViewById(com.sytanix.module.common.R.id.pickerConfirmTv).performClick();
    }

    /** Answers the file chooser the screen opened last with a new file of that name. */
    public static void pickFile(Activity activity, String name) throws IOException {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
