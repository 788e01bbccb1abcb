// Stand-in for the Baidu face SDK (a camera device and a licensed SDK), not the real library.
package com.baidu.idl.face.platform;

/**
 * 人脸检测结束时的状态（只列出调用方用到的几种）
 */
public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
