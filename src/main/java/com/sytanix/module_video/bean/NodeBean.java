/*
 * Extends the course module's node with a flag marking the node currently playing.
 */
package com.sytanix.module_video.bean;

/**
 * 课程章节（课程模块的 NodeBean），多一个“正在播放”的标记
 */
public class NodeBean extends com.sytanix.module.courses.data.bean.NodeBean {

    /**
     * Starts false and is not part of the server fields of the parent class.
     */
    private boolean playingNode;

    public boolean isPlayingNode() {
        return playingNode;
    }

    public void setPlayingNode(boolean playingNode) {
        this.playingNode = playingNode;
    }
}
