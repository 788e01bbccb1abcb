/*
 * Reads a whole file into memory as bytes; any read failure is raised as an IOException.
 */
package com.sytanix.module.main.facematch;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 读取图片文件
 */
public class FileUtil {

    public static byte[] readFileByBytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }
}
