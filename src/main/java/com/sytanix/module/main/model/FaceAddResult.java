/*
 * Holds the face token, the face box position and size, and the rotation from a registration
 * reply. Values are set one at a time and can be read back only through toString.
 */
package com.sytanix.module.main.model;

/**
 * 人脸注册结果：face_token 与人脸位置
 */
public class FaceAddResult {

    private String faceToken;
    private long left;
    private long top;
    private long width;
    private long height;
    private int rotation;

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    public void setLeft(long left) {
        this.left = left;
    }

    public void setTop(long top) {
        this.top = top;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * The only place where the stored values are read, which makes it useful for logging.
     */
    @Override
    public String toString() {
        return "FaceAddResult{faceToken=" + faceToken + ", left=" + left + ", top=" + top + ", width=" + width
                + ", height=" + height + ", rotation=" + rotation + "}";
    }
}
