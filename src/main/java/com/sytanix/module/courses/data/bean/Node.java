/*
 * Describes one downloadable video section: text fields for identity and timing, plus download
 * bookkeeping made of total and current size counters, a status string and a done marker. A new
 * Node starts with status none and the not-downloaded marker. The seven-argument constructor
 * replaces the status. clone yields a field-by-field copy.
 */
package com.sytanix.module.courses.data.bean;

import java.io.Serializable;

/**
 * 类名: Node
 * 功能：节点
 */
public class Node implements Serializable,  Cloneable{

    /**
     * With the serial version fixed, adding or removing fields keeps older serialized Nodes
     * readable; new fields come back as null or zero, not their initializer values.
     */
    private static final long serialVersionUID = 1L;
    //总大小，体现下载进度
    private Long TotalSize;
    //当前大小
    private Long CurerentSize;
    //是否下载完毕
    private String hasDown = "未下载";
    //视频id
    private String NodeID;
    //节点名
    private String Nodename;
    //状态none 正在下载downing 暂停pause
    private String Status = "none";
    //时间
    private String Date;
    //时刻
    private String Time;
    //时长
    private String Length;
    private String Mp4;

    /**
     * 初始状态
     *
     * @param nodeID
     * @param nodename
     * @param status
     * @param date
     * @param time
     * @param length
     * @param mp4
     */
    public Node(String nodeID, String nodename, String status, String date, String time, String length, String mp4) {
        // Status comes from the argument, so a null status leaves Status null. TotalSize and
        // CurerentSize stay null, and hasDown keeps its default.
        this.NodeID = nodeID;
        this.Nodename = nodename;
        this.Status = status;
        this.Date = date;
        this.Time = time;
        this.Length = length;
        this.Mp4 = mp4;
    }

    public Node(){}

    /**
     * A boxed Long that is null until set, so unboxing it for progress arithmetic throws
     * NullPointerException on a fresh Node.
     */
    public Long getTotalSize() {
        return TotalSize;
    }

    public void setTotalSize(Long totalSize) {
        TotalSize = totalSize;
    }

    public Long getCurerentSize() {
        return CurerentSize;
    }

    public void setCurerentSize(Long curerentSize) {
        CurerentSize = curerentSize;
    }

    public String getHasDown() {
        return hasDown;
    }

    public void setHasDown(String hasDown) {
        this.hasDown = hasDown;
    }

    public String getNodeID() {
        return NodeID;
    }

    public void setNodeID(String nodeID) {
        NodeID = nodeID;
    }

    public String getNodename() {
        return Nodename;
    }

    public void setNodename(String nodename) {
        Nodename = nodename;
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

    public String getMp4() {
        return Mp4;
    }

    public void setMp4(String mp4) {
        Mp4 = mp4;
    }

    @Override
    public Object clone() {
        Object o = null;  //Object中的clone()识别出你要复制的是哪一个对象。

        // Object.clone copies fields shallowly, but every field is an immutable String or Long, so
        // the copy shares no mutable state. The catch path returns null.
        try  {
            o =  (Node) super.clone();
        }  catch (CloneNotSupportedException e)  {
            e.printStackTrace();
        }

        return o;
    }


    @Override
    public String toString() {
        // Leaves out the sizes and hasDown, so download progress does not appear in the output.
        return "Node{" +
                "NodeID='" + NodeID + '\'' +
                ", Nodename='" + Nodename + '\'' +
                ", Status='" + Status + '\'' +
                ", Date='" + Date + '\'' +
                ", Time='" + Time + '\'' +
                ", Length='" + Length + '\'' +
                ", Mp4='" + Mp4 + '\'' +
                '}';
    }
}
