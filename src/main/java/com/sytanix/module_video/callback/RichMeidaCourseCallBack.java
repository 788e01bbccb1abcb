package com.sytanix.module_video.callback;

/**
 * 更新课程信息回调函数
 */
public interface RichMeidaCourseCallBack {
    /**
     * These methods carry no data. Implementers must re-read any state they show.
     */
    void VideoUploadSuccess();//通知已经更新了视频观看内容
    void AudioUploadSuccess();//音频学习
    void ExamUploadSuccess();//考试详情
    void PPTUploadSuccess();//PPT
    void TextUploadSuccess();//图文

    void CommentUploadSuccess();//评论点赞数量

}
