/*
 * Drives face capture, face confirmation and face search through Robolectric and checks that each
 * ends in its failure reply, because the face SDK refuses the licence and the face API has no
 * access token. Screens are chained by hand: the started intent is read from a shadow, the next
 * activity is built from it, and its result is handed back with receiveResult. Background replies
 * are polled with await instead of being asserted at once.
 */
package com.sytanix.module.main;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.main.Login.view.FaceDetectExpActivity;
import com.sytanix.module.main.Login.view.LoginActivity;
import com.sytanix.module.main.model.FaceSearchResult;
import com.sytanix.module.main.utils.FaceUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Face binding and face sign-in on the face SDK stand-in (licence refused) and the face API stand-in
 * (access token refused).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceTest {

    /**
     * Logs in through TestSupport before building LoginActivity, so the face actions run for a
     * logged-in account; setup() takes the activity through create, start and resume.
     */
    private static LoginActivity loginScreen() {
        TestSupport.login("demo", "demo123");
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void faceCaptureWithoutLicenceEndsInTimeoutDialog() {
        LoginActivity la = loginScreen();
        // facematch_get starts the detect screen for a result; the captured request supplies the
        // intent that builds FaceDetectExpActivity and later carries its reply back.
        la.facematch_get();
        ShadowActivity.IntentForResult detect = shadowOf(la).getNextStartedActivityForResult();
        FaceDetectExpActivity fde = Robolectric.buildActivity(FaceDetectExpActivity.class, detect.intent).setup().get();
        await(fde::isFinishing);
        // Capture that ends without a licence finishes with code 500, and forwarding that code
        // with receiveResult is what makes LoginActivity show the timeout dialog.
        assertEquals(500, shadowOf(fde).getResultCode());
        shadowOf(la).receiveResult(detect.intent, 500, shadowOf(fde).getResultIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("人脸采集超时，请重试！", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void confirmedFaceIsRefusedWithoutAccessToken() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginActivity la = loginScreen();
        // An 8x8 bitmap is enough to open the confirm dialog, since the request is refused for the
        // missing token before any face is matched.
        la.dialog_ConfirmFace(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confim).performClick();
        // The toast is the error code 110 joined by a colon to the server message, the same form
        // faceSearch reports in the last test.
        await(() -> ShadowToast.showedToast("110:正在获取token,请重试"));
    }

    @Test
    public void faceSignInShowsLicenceFailure() {
        TestSupport.login("demo", "demo123");
        // Navigates with the meeting type, meeting M3 and no timeout, and the intent is read from
        // the application shadow because navigation() is called without an activity.
        ARouter.getInstance().build("/main/FaceDetectExpActivity").withString(FaceDetectExpActivity.TYPE, "meeting")
                .withString(FaceDetectExpActivity.TRAIN_ID, "M3").withBoolean(FaceDetectExpActivity.IS_TIME_OUT, false).navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FaceDetectExpActivity fde = Robolectric.buildActivity(FaceDetectExpActivity.class, started).setup().get();
        // The tip view has no id lookup here, so it is taken as the first child of the content
        // view.
        TextView tips = (TextView) ((ViewGroup) fde.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> tips.getText().toString().startsWith("人脸识别授权无效"));
        // With the licence refused the screen stays open and meetsignins stays empty, so no
        // sign-in is recorded.
        assertFalse(fde.isFinishing());
        assertTrue(TestSupport.table("meetsignins").isEmpty());
    }

    @Test
    public void faceSearchIsRefusedWithoutAccessToken() throws Exception {
        // Three bytes are enough, since the search is refused for the token before the image
        // content matters.
        File image = File.createTempFile("face", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // Both callbacks write into one reference, "matched" on success or "code:msg" on error, so
        // await ends on whichever arrives and the assert tells them apart.
        AtomicReference<String> error = new AtomicReference<>();
        FaceUtils.getInstance().faceSearch(image.getPath(), new FaceUtils.FaceSearchCallback() {
            @Override
            public void success(FaceSearchResult result) {
                error.set("matched");
            }

            @Override
            public void error(int code, String msg) {
                error.set(code + ":" + msg);
            }
        });
        await(() -> error.get() != null);
        assertEquals("110:正在获取token,请重试", error.get());
    }
}
