/*
 * Holds one course section as kept in CourseInfo's node list: id, name, status, date, time,
 * length, Mp4 value and size. All are Strings that start null. It mirrors Node's descriptive
 * fields, but it keeps size as text and has no progress counters or default values.
 */
package com.sytanix.module.courses.data.bean;

import java.io.Serializable;

/**
 * 存储单元，包含章节的信息
 * 课程节说明
 */
public class NodeBean implements Serializable {
    /**
     * 视频id
     */
    private String NodeId;
    /**
     * 节点名
     */
    private String NodeName;
    /**
     * 状态 none 正在下载 downing 暂停 pause
     */
    private String Status;
    /**
     * 时间
     */
    private String Date;
    /**
     * 时刻
     */
    private String Time;
    /**
     * 时长
     */
    private String Length;
    private String Mp4;
    /**
     * 文件大小
     */
    private String Size;

    /**
     * Size is text, unlike Node's Long counters, so it must be parsed before any arithmetic, and a
     * null or non-numeric value must be handled.
     */
    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getNodeId() {
        return NodeId;
    }

    public void setNodeId(String nodeId) {
        NodeId = nodeId;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String nodeName) {
        NodeName = nodeName;
    }

    public String getMp4() {
        return Mp4;
    }

    public void setMp4(String mp4) {
        Mp4 = mp4;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        Length = length;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    @Override
    public String toString() {
        // Omits Size and uses Node's label spelling (NodeID, Nodename), so output lines read like
        // Node.toString; unset fields print as null.
        return "NodeBean{" +
                "NodeID='" + NodeId + '\'' +
                ", Nodename='" + NodeName + '\'' +
                ", Status='" + Status + '\'' +
                ", Date='" + Date + '\'' +
                ", Time='" + Time + '\'' +
                ", Length='" + Length + '\'' +
                ", Mp4='" + Mp4 + '\'' +
                '}';
    }
}
