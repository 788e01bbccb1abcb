/*
 * Runs one fingerprint authentication at a time. callFingerPrint checks for hardware, a secure
 * lock screen and enrolled fingerprints in that order, reports the first one that is missing, and
 * stops there. Otherwise it cancels any earlier run and starts a new one with its own
 * CancellationSignal. Each run forwards callbacks only while its own signal is not canceled, and
 * mCancellationSignal tracks only the run still in progress, so cancel() stops that run.
 */
package com.sytanix.module.common.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

/**
 * 指纹识别（support-compat 的 FingerprintManagerCompat）。
 * 依次检查：硬件 → 屏幕锁 → 已录入指纹，都满足才开始验证；结果经 OnCallBackListenr 回到主线程。
 */
public class FingerprintUtil {

    private Context mContext;
    private FingerprintManagerCompat mFingerprintManager;
    /**
     * The signal of the run still in progress, or null when there is none.
     */
    private CancellationSignal mCancellationSignal;

    public FingerprintUtil(Context context) {
        this.mContext = context;
        this.mFingerprintManager = FingerprintManagerCompat.from(context);
    }

    public void callFingerPrint(final OnCallBackListenr listener) {
        // A null listener starts nothing.
        if (listener == null) {
            return;
        }
        // 没有指纹硬件（或系统不支持）
        if (!mFingerprintManager.isHardwareDetected()) {
            listener.onSupportFailed();
            return;
        }
        // 没有设置屏幕锁
        KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager is treated the same as having no lock screen.
        if (keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
            listener.onInsecurity();
            return;
        }
        // 没有录入指纹
        if (!mFingerprintManager.hasEnrolledFingerprints()) {
            listener.onEnrollFailed();
            return;
        }
        // 上一次未结束的验证先取消
        cancel();
        // Each run gets a fresh signal, captured by the callback below, so every callback checks
        // its own run rather than whichever run is current.
        final CancellationSignal signal = new CancellationSignal();
        mCancellationSignal = signal;
        listener.onAuthenticationStart();
        // cancel() 之后系统还会回调一次 onAuthenticationError（已取消），调用方已不关心，直接丢弃
        mFingerprintManager.authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // Ignored once this run is canceled. Otherwise the run ends, mCancellationSignal
                // is cleared so a later cancel() does nothing, and the error goes to the listener.
                if (signal.isCanceled()) {
                    return;
                }
                finish(signal);
                listener.onAuthenticationError(errMsgId, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                // Help messages and failed matches do not end the run, because authentication
                // keeps listening, so finish is not called here.
                if (!signal.isCanceled()) {
                    listener.onAuthenticationHelp(helpMsgId, helpString);
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                if (signal.isCanceled()) {
                    return;
                }
                finish(signal);
                listener.onAuthenticationSucceeded(result);
            }

            @Override
            public void onAuthenticationFailed() {
                if (!signal.isCanceled()) {
                    listener.onAuthenticationFailed();
                }
            }
        }, null);
    }

    // 本次验证已结束（成功或出错），不再需要取消
    private void finish(CancellationSignal signal) {
        // Clears the field only if this run is still the current one, so a run that was replaced
        // leaves the newer signal in place.
        if (mCancellationSignal == signal) {
            mCancellationSignal = null;
        }
    }

    /**
     * 取消正在进行的指纹验证；没有进行中的验证时什么也不做。
     */
    public void cancel() {
        if (mCancellationSignal != null) {
            if (!mCancellationSignal.isCanceled()) {
                // Marking the signal canceled is what makes the callbacks of this run return
                // early.
                mCancellationSignal.cancel();
            }
            mCancellationSignal = null;
        }
    }

    /**
     * For each callFingerPrint with a listener, exactly one of the first three methods or
     * onAuthenticationStart is called. After a start, help and failed can repeat until succeeded
     * or error arrives, unless the run is canceled.
     */
    public interface OnCallBackListenr {
        /** 设备不支持指纹 */
        void onSupportFailed();

        /** 系统未设置屏幕锁 */
        void onInsecurity();

        /** 系统未录入指纹 */
        void onEnrollFailed();

        /** 开始验证 */
        void onAuthenticationStart();

        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationFailed();

        void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result);
    }
}
