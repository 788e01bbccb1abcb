/*
 * Checked exception for face service calls that carries a numeric code beside the message;
 * toString prints both.
 */
package com.sytanix.module.main.exception;

/**
 * 人脸接口的错误
 */
public class FaceError extends Exception {

    private final int errorCode;

    public FaceError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "FaceError{" + errorCode + ", " + getMessage() + "}";
    }
}
