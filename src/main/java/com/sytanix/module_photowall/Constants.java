package com.sytanix.module_photowall;

public interface Constants {

    String GROUP_LIST_LEVEL = "http://www.partyapp.example/api/mobile/GetGroupListLevel"; // 获取组织机构

    String PHOTO_WALL_PAGE_LIST = "http://www.partyapp.example/api/AppPhotoWall/PhotoWallPageList";// 获取微党圈列表

    String PHOTO_WALL_CREATE = "http://www.partyapp.example/api/AppPhotoWall/PhotoWallCreate"; // 微党圈发布

    String MY_PHOTO_WALL_PAGE_LIST = "http://www.partyapp.example/api/AppPhotoWall/MyPhotoWallPageList";

    String PHOTO_WALL_DETAIL = "http://www.partyapp.example/api/AppPhotoWall/PhotoWallDetail";

    String PHOTO_WALL_DELETE = "http://www.partyapp.example/api/AppPhotoWall/PhotoWallDelete";
    String PHOTO_WALL_COMMENT_ADD = "http://www.partyapp.example/api/AppPhotoWall/PhotoWallCommentAdd";

    String PHOTO_WALL_COMMENT_LIST = "http://www.partyapp.example/api/AppPhotoWall/PhotoWallCommentList";
    String THUMBS_UP_CREATE = "http://www.partyapp.example/api/AppPhotoWall/ThumbsUpCreate";//点赞
}
