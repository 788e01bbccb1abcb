/*
 * Holds the server endpoint addresses for the photo wall module. They cover organisation groups,
 * the public and personal photo wall lists, publishing, detail, deletion, comments and likes.
 */
package com.sytanix.module_photowall;

public interface Constants {

    String GROUP_LIST_LEVEL = "https://www.partyapp.example/api/mobile/GetGroupListLevel"; // 获取组织机构

    String PHOTO_WALL_PAGE_LIST = "https://www.partyapp.example/api/AppPhotoWall/PhotoWallPageList";// 获取微党圈列表

    String PHOTO_WALL_CREATE = "https://www.partyapp.example/api/AppPhotoWall/PhotoWallCreate"; // 微党圈发布

    /**
     * Endpoint for the current user's own photo wall list.
     */
    String MY_PHOTO_WALL_PAGE_LIST = "https://www.partyapp.example/api/AppPhotoWall/MyPhotoWallPageList";

    String PHOTO_WALL_DETAIL = "https://www.partyapp.example/api/AppPhotoWall/PhotoWallDetail";

    String PHOTO_WALL_DELETE = "https://www.partyapp.example/api/AppPhotoWall/PhotoWallDelete";
    String PHOTO_WALL_COMMENT_ADD = "https://www.partyapp.example/api/AppPhotoWall/PhotoWallCommentAdd";

    String PHOTO_WALL_COMMENT_LIST = "https://www.partyapp.example/api/AppPhotoWall/PhotoWallCommentList";
    String THUMBS_UP_CREATE = "https://www.partyapp.example/api/AppPhotoWall/ThumbsUpCreate";//点赞
}
