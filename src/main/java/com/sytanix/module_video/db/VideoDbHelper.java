/*
 * Creates the video_progress.db schema on first open; both DAOs share it.
 */
package com.sytanix.module_video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地学习进度库：nstdc_progress 每门课一行（MP4 时间点），node_save 每个章节一行（待上报的学习数据）；
 * state 为 online（已上报）或 offline（待上报）
 */
class VideoDbHelper extends SQLiteOpenHelper {

    VideoDbHelper(Context context) {
        // The application context keeps the helper from holding on to the calling Activity.
        super(context.getApplicationContext(), "video_progress.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // courseId as primary key allows one progress row per course; node_save is keyed by course
        // and node together.
        db.execSQL("CREATE TABLE nstdc_progress (user TEXT, courseId TEXT PRIMARY KEY, position INTEGER, timeNode TEXT, state TEXT)");
        db.execSQL("CREATE TABLE node_save (user TEXT, courseId TEXT, nodeId TEXT, time INTEGER, data TEXT, state TEXT, PRIMARY KEY (courseId, nodeId))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
