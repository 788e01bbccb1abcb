package com.sytanix.heyuandangjian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.main.Login.presenter.LoginPresenter;
import com.sytanix.module.main.Login.view.LoginContract;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.PortalServer;

/**
 * Shared test helpers: the stand-in server (the app is pointed at it through the portal.server
 * setting), logging in through the app's own presenter, and waiting on the main looper, where
 * network answers arrive.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** How long await waits for a condition, in real time. */
    static final long WAIT_MILLIS = 10_000;

    /** Runs the main looper, its clock moving with real time, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Waits until no request of the app is running or queued and their answers have been handled
     * (answers that ask again are waited for too), so that a late answer can't replace what the
     * next step asks for.
     */
    public static void awaitIdle() {
        okhttp3.Dispatcher dispatcher = dispatcher();
        await(() -> {
            if (busy(dispatcher)) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !busy(dispatcher);
        });
    }

    /** Whether the dispatcher still runs requests or holds them queued (past its per-host limit). */
    static boolean busy(okhttp3.Dispatcher dispatcher) {
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
    }

    /** The dispatcher of the app's HTTP client, which knows the requests still running. */
    static okhttp3.Dispatcher dispatcher() {
        try {
            Field client = OkHttpUtil.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            return ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first view of the given type in the tree under root (root itself included), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Texts of the shown TextViews (buttons too) under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Whether a shown TextView under root contains the text. */
    public static boolean shows(View root, String text) {
        for (String shown : texts(root)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Logs in through the app's own LoginPresenter against the stand-in server. */
    public static void login(String account, String password) {
        boolean[] done = new boolean[1];
        new LoginPresenter(new LoginContract.View() {
            @Override
            public void onLoginSuccess() {
                done[0] = true;
            }

            @Override
            public void showLoginFailure(int type, String msg) {
                throw new AssertionError("login failed: " + msg);
            }

            @Override
            public void setPresenter(LoginContract.Presenter presenter) {
            }
        }).requestLogin(account, password, "02:00:00:00:00:00");
        await(() -> done[0]);
        if (!User.getInstance().isLogin()) {
            throw new AssertionError("not logged in");
        }
    }

    private static PortalServer server;

    /**
     * The stand-in server, started once and reset before each test's application is created (by
     * StubServerPlugin), so what the app does on start already reaches it through portal.server.
     */
    public static synchronized PortalServer server() {
        try {
            if (server == null) {
                server = PortalServer.start(0);
            } else {
                server.reset();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("portal.server", server.url());
        return server;
    }

    /** What the stand-in server holds now in a table. */
    public static List<Map<String, Object>> table(String name) {
        return server.table(name);
    }
}
