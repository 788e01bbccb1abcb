/*
 * Encrypts and decrypts strings with DES in CBC mode, using the key string's bytes as both key and
 * IV. encryptDES turns UTF-8 text into ciphertext returned as Base64 text, and decryptDES decodes
 * Base64 before deciphering, so a round trip needs the same key string on both sides.
 */
package com.sytanix.module.main.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * des加密
 */
public class EncryptUtils {

    /**
     *  DES加密
     */
    public static String encryptDES(String plainStr, String KEY) throws Exception {
        String cipherMode = "DES/CBC/PKCS5Padding"; // 使用CBC模式，需要一个向量iv
        String decriptTEXT = null; //加密后的字符串
        Cipher cipher = Cipher.getInstance(cipherMode);//创建密码器

        // DESKeySpec takes the first eight bytes of the UTF-8 key and throws if there are fewer.
        DESKeySpec deskeySpec = new DESKeySpec(KEY.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Key key = keyFactory.generateSecret(deskeySpec);
        IvParameterSpec iv = new IvParameterSpec(KEY.getBytes());//向量iv取自密钥

        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        decriptTEXT = new String(Base64.encode(cipher.doFinal(plainStr.getBytes("UTF-8"))));//执行加密操作


        return decriptTEXT;
    }

    /**
     *  DES解密
     */
    public static String decryptDES(String dectyptStr, String KEY) throws Exception {
        String cipherMode = "DES/CBC/PKCS5Padding"; // 使用CBC模式，需要一个向量iv
        String plainStr = null; //解出的字符串
        IvParameterSpec iv = new IvParameterSpec(KEY.getBytes());//向量iv取自密钥
        //1 构建密钥
        SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), "DES");
        //2 创建密码器
        Cipher cipher = Cipher.getInstance(cipherMode);
        //3 初始化密码器
        cipher.init(Cipher.DECRYPT_MODE, key, iv);//解密模式
        //4 执行解密操作
        byte[] decryptResult = cipher.doFinal(com.sytanix.module.main.utils.Base64.decode(dectyptStr.toCharArray()));
        // The bytes become text with the default charset; encryptDES encoded its input as UTF-8,
        // and the two match where the default is UTF-8, as on Android.
        plainStr = new String(decryptResult);

        return plainStr;
    }

}
