// Stand-in for the Baidu face SDK (a camera device and a licensed SDK), not the real library.
package com.baidu.idl.face.platform;

/**
 * 一次进行中的人脸检测
 */
public interface IDetectStrategy {

    /**
     * 停止本次检测，不再回报结果
     */
    void reset();
}
