package com.sytanix.module.main;

/**
 * 人脸识别的配置：离线 SDK 的授权（license 文件放在 assets 中）与在线接口的 API Key / Secret Key
 */
public class Config {

    public static String licenseID = "jyzx-face-android";

    public static String licenseFileName = "idl-license.face-android";

    public static String groupID = "jyzx_zhoukouface";

    public static String apiKey = "YOUR_API_KEY";

    public static String secretKey = "YOUR_SECRET_KEY";
}
