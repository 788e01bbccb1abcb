/*
 * Declares the two callbacks, success with a message and failure with a code and an error message,
 * that report the outcome of QR sign-in requests; MainActivity implements both.
 */
package com.sytanix.module.main;

public interface QrCallBack {

    void QrSignSuccess(String msg);
    void QrSignFail(String code,String errorMsg);
}
