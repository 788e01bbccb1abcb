/*
 * Stores one nstdc_progress row per course with the playback position in ms, the formatted time
 * node and a state. Reads return -1 or null when there is no row, so callers can tell that a row
 * still needs to be inserted.
 */
package com.sytanix.module_video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * 课程 MP4 播放进度（时间点）的本地记录
 */
public class NstdcProgressDao {

    private final VideoDbHelper helper;

    public NstdcProgressDao(Context context) {
        helper = new VideoDbHelper(context);
    }

    /**
     * 保存的播放位置，没有记录时为 -1
     */
    public int findProgress(String courseId) {
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT position FROM nstdc_progress WHERE courseId = ?", new String[]{courseId})) {
            // courseId is the primary key, so at most one row can match.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /**
     * 待上报（offline）的时间点，没有时为 null
     */
    public String findOfflineTimeNode(String courseId) {
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT timeNode FROM nstdc_progress WHERE courseId = ? AND state = 'offline'", new String[]{courseId})) {
            // Returns null both when there is no row and when the row exists but is already
            // online.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * A second insert for the same course fails on the primary key; use updateProgress once a row
     * exists.
     */
    public void addNstdcProgress(String user, String courseId, int position, String timeNode, String state) {
        ContentValues values = new ContentValues();
        values.put("user", user);
        values.put("courseId", courseId);
        values.put("position", position);
        values.put("timeNode", timeNode);
        values.put("state", state);
        helper.getWritableDatabase().insert("nstdc_progress", null, values);
    }

    /**
     * Does nothing if the course has no row yet.
     */
    public void updateProgress(String courseId, int position, String timeNode, String state) {
        ContentValues values = new ContentValues();
        values.put("position", position);
        values.put("timeNode", timeNode);
        values.put("state", state);
        helper.getWritableDatabase().update("nstdc_progress", values, "courseId = ?", new String[]{courseId});
    }

    /**
     * Changes only the state, e.g. flipping an offline row to online after a successful upload,
     * and keeps the stored position.
     */
    public void updateProgress(String courseId, String state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        helper.getWritableDatabase().update("nstdc_progress", values, "courseId = ?", new String[]{courseId});
    }
}
