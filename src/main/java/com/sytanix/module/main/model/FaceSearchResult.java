/*
 * Holds a search reply: the face token and the matched users, each with a group, user id, user
 * info and score. Both the outer and the nested class are filled through setters. Only the user
 * list, user info and score can be read back directly; the rest appear only in toString.
 */
package com.sytanix.module.main.model;

import java.util.List;

/**
 * 人脸搜索结果：face_token 与匹配到的用户
 */
public class FaceSearchResult {

    private String faceToken;
    /**
     * Stays null until setUserLists is called.
     */
    private List<FaceUserList> userLists;

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    public List<FaceUserList> getUserLists() {
        return userLists;
    }

    public void setUserLists(List<FaceUserList> userLists) {
        this.userLists = userLists;
    }

    @Override
    public String toString() {
        return "FaceSearchResult{faceToken=" + faceToken + ", userLists=" + userLists + "}";
    }

    /**
     * 匹配到的一个用户及其相似度
     */
    public static class FaceUserList {
        private String groupId;
        private String userId;
        private String userInfo;
        /**
         * The similarity score, stored as a whole number.
         */
        private long score;

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(String userInfo) {
            this.userInfo = userInfo;
        }

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }

        @Override
        public String toString() {
            return "FaceUserList{groupId=" + groupId + ", userId=" + userId + ", userInfo=" + userInfo + ", score=" + score + "}";
        }
    }
}
