/*
 * Stores one node_save row per course and node, holding the study-data JSON and a state. isExite
 * lets callers choose between inserting and updating, and findOffline returns the rows still
 * waiting to be sent.
 */
package com.sytanix.module_video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节学习数据（SyncUserStudyData 的 Data 数组 JSON）的本地记录，上报失败时存为 offline
 */
public class NodeSaveDao {

    /**
     * Each DAO opens its own VideoDbHelper on the shared database file.
     */
    private final VideoDbHelper helper;

    public NodeSaveDao(Context context) {
        helper = new VideoDbHelper(context);
    }

    /**
     * Callers check this before inserting, because (courseId, nodeId) is the primary key and a
     * second insert for the same pair fails.
     */
    public boolean isExite(String courseId, String nodeId) {
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT 1 FROM node_save WHERE courseId = ? AND nodeId = ?", new String[]{courseId, nodeId})) {
            return c.moveToFirst();
        }
    }

    /**
     * The user is written only on insert; later updates keep the original user.
     */
    public void insertVedioProgress(String user, String courseId, String nodeId, int time, String data, String state) {
        ContentValues values = values(time, data, state);
        values.put("user", user);
        values.put("courseId", courseId);
        values.put("nodeId", nodeId);
        // SQLiteDatabase.insert returns -1 instead of throwing on a key conflict, so a duplicate
        // is dropped silently.
        helper.getWritableDatabase().insert("node_save", null, values);
    }

    /**
     * Matches by the primary key; if no row exists yet, nothing is written.
     */
    public void updateVedioProgress(String courseId, String nodeId, int time, String data, String state) {
        helper.getWritableDatabase().update("node_save", values(time, data, state),
                "courseId = ? AND nodeId = ?", new String[]{courseId, nodeId});
    }

    public void deleteofflineInfo(String courseId, String nodeId) {
        helper.getWritableDatabase().delete("node_save", "courseId = ? AND nodeId = ?", new String[]{courseId, nodeId});
    }

    /**
     * 本课程待上报的章节：{nodeId, data}
     */
    public List<String[]> findOffline(String courseId) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT nodeId, data FROM node_save WHERE courseId = ? AND state = 'offline'", new String[]{courseId})) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1)});
            }
        }
        return rows;
    }

    /**
     * These three fields are shared by insert and update so both write them the same way.
     */
    private static ContentValues values(int time, String data, String state) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("data", data);
        values.put("state", state);
        return values;
    }
}
