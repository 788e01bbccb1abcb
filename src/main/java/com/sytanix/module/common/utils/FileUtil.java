/*
 * File helpers that check whether external storage is mounted and turn a picked Uri into a local
 * file path.
 */
package com.sytanix.module.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * 文件工具
 */
public class FileUtil {

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 选择文件返回的 Uri 对应的本地路径（file: 直接取路径，content: 查询 DATA 列），取不到为 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: Uri already carries the path; any other Uri, including content:, goes to the
        // content resolver.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Reads the DATA column of the first row, and an empty result gives null. Once the query
        // returns a cursor, finally closes it on every path.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
