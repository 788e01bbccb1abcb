/*
 * Downsamples an image file by powers of two and saves it as a JPEG next to the original.
 */
package com.sytanix.module.main.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class BitmapUtil {

    /**
     * 把图片缩到长边不超过 1280 像素、以 JPEG 80% 质量另存，返回新文件路径；失败时返回原路径
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and does not allocate any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits. For a 4000x3000 image the long side
        // goes 4000, 2000, then 1000, so inSampleSize is 4 and the result is about 1000x750.
        while (longSide / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file also gives null here, and the original path is returned. Its bounds
        // came back as -1, so the loop above never ran.
        if (bitmap == null) {
            return path;
        }
        // The output is named compressed_ plus the original name, in the same folder, and replaces
        // any file already there.
        File out = new File(new File(path).getParent(), "compressed_" + new File(path).getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
