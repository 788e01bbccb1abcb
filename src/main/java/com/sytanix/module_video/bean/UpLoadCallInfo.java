/*
 * Mutable data holder for course progress: a course id and browse score, plus a MoreBean that
 * groups per-kind flags, credits, positions, exam and PDF counters, and separate lists of per-item
 * video and audio progress. Each level starts empty and is filled through setters. No method
 * computes one field from another, so totals, rates and positions stay whatever the caller stores.
 * The nested classes are static, so MoreBean, VideoListBean and AudioListBean can be built on
 * their own and attached later with setMore, setVideoList and setAudioList.
 */
package com.sytanix.module_video.bean;

import java.util.List;

/**
 * 更新课程Bean
 */
public class UpLoadCallInfo {

    private int CId;
    private double BrowseScore;
    /**
     * Null until setMore is called, so readers of getMore must handle a missing MoreBean.
     */
    private MoreBean More;

    public int getCId() {
        return CId;
    }

    public void setCId(int CId) {
        this.CId = CId;
    }

    public double getBrowseScore() {
        return BrowseScore;
    }

    public void setBrowseScore(double BrowseScore) {
        this.BrowseScore = BrowseScore;
    }

    public MoreBean getMore() {
        return More;
    }

    public void setMore(MoreBean More) {
        this.More = More;
    }

    /**
     * Static nested class, so it is created with new UpLoadCallInfo.MoreBean() without any outer
     * instance; all primitives start at false, 0 or 0.0.
     */
    public static class MoreBean {

        /**
         * Six flags, one per kind of content; each is set on its own and none is derived from the
         * matching credit.
         */
        private boolean VideoFlag;
        private boolean ArticleFlag;
        private boolean ExamFlag;
        private boolean AudioFlag;
        private boolean PPTFlag;
        private boolean CommentFlag;
        /**
         * TotalCredit is its own field and is not computed from these, so setting VideoCredit to
         * 2.0 leaves getTotalCredit() at whatever was last set, which is 0.0 on a new object.
         */
        private double VideoCredit;
        private double ArticleCredit;
        private double ExamCredit;
        private double AudioCredit;
        private double PPTCredit;
        private double CommentCredit;
        private double TotalCredit;
        /**
         * Doubles with no range check; the class does not tie them to the positions stored inside
         * VideoList or AudioList entries.
         */
        private double VideoPosition;
        private double AudioPosition;
        /**
         * ExamRate and ExamRightCount are stored separately; nothing here recalculates one when
         * the other changes.
         */
        private double ExamRate;
        private int ExamRightCount;
        /**
         * No check keeps PDFProcessPage within PDFPage; both are plain ints starting at 0.
         */
        private int PDFPage;
        private int PDFProcessPage;
        /**
         * Both lists are null until set; the setters keep the given list and the getters hand back
         * that same reference, so changes made through it show up in this bean.
         */
        private List<VideoListBean> VideoList;
        private List<AudioListBean> AudioList;

        public boolean isVideoFlag() {
            return VideoFlag;
        }

        public void setVideoFlag(boolean VideoFlag) {
            this.VideoFlag = VideoFlag;
        }

        public boolean isArticleFlag() {
            return ArticleFlag;
        }

        public void setArticleFlag(boolean ArticleFlag) {
            this.ArticleFlag = ArticleFlag;
        }

        public boolean isExamFlag() {
            return ExamFlag;
        }

        public void setExamFlag(boolean ExamFlag) {
            this.ExamFlag = ExamFlag;
        }

        public boolean isAudioFlag() {
            return AudioFlag;
        }

        public void setAudioFlag(boolean AudioFlag) {
            this.AudioFlag = AudioFlag;
        }

        public boolean isPPTFlag() {
            return PPTFlag;
        }

        public void setPPTFlag(boolean PPTFlag) {
            this.PPTFlag = PPTFlag;
        }

        public boolean isCommentFlag() {
            return CommentFlag;
        }

        public void setCommentFlag(boolean CommentFlag) {
            this.CommentFlag = CommentFlag;
        }

        public double getVideoCredit() {
            return VideoCredit;
        }

        public void setVideoCredit(double VideoCredit) {
            this.VideoCredit = VideoCredit;
        }

        public double getArticleCredit() {
            return ArticleCredit;
        }

        public void setArticleCredit(double ArticleCredit) {
            this.ArticleCredit = ArticleCredit;
        }

        public double getExamCredit() {
            return ExamCredit;
        }

        public void setExamCredit(double ExamCredit) {
            this.ExamCredit = ExamCredit;
        }

        public double getAudioCredit() {
            return AudioCredit;
        }

        public void setAudioCredit(double AudioCredit) {
            this.AudioCredit = AudioCredit;
        }

        public double getPPTCredit() {
            return PPTCredit;
        }

        public void setPPTCredit(double PPTCredit) {
            this.PPTCredit = PPTCredit;
        }

        public double getCommentCredit() {
            return CommentCredit;
        }

        public void setCommentCredit(double CommentCredit) {
            this.CommentCredit = CommentCredit;
        }

        public double getTotalCredit() {
            return TotalCredit;
        }

        public void setTotalCredit(double TotalCredit) {
            this.TotalCredit = TotalCredit;
        }

        public double getVideoPosition() {
            return VideoPosition;
        }

        public void setVideoPosition(double VideoPosition) {
            this.VideoPosition = VideoPosition;
        }

        public double getAudioPosition() {
            return AudioPosition;
        }

        public void setAudioPosition(double AudioPosition) {
            this.AudioPosition = AudioPosition;
        }

        public double getExamRate() {
            return ExamRate;
        }

        public void setExamRate(double ExamRate) {
            this.ExamRate = ExamRate;
        }

        public int getExamRightCount() {
            return ExamRightCount;
        }

        public void setExamRightCount(int ExamRightCount) {
            this.ExamRightCount = ExamRightCount;
        }

        public int getPDFPage() {
            return PDFPage;
        }

        public void setPDFPage(int PDFPage) {
            this.PDFPage = PDFPage;
        }

        public int getPDFProcessPage() {
            return PDFProcessPage;
        }

        public void setPDFProcessPage(int PDFProcessPage) {
            this.PDFProcessPage = PDFProcessPage;
        }

        public List<VideoListBean> getVideoList() {
            return VideoList;
        }

        public void setVideoList(List<VideoListBean> VideoList) {
            this.VideoList = VideoList;
        }

        public List<AudioListBean> getAudioList() {
            return AudioList;
        }

        public void setAudioList(List<AudioListBean> AudioList) {
            this.AudioList = AudioList;
        }

        /**
         * Progress for one video item; Index is a plain int with no uniqueness check across the
         * list, and Position and ProcessPosition are separate doubles that nothing keeps in order.
         */
        public static class VideoListBean {

            private int Index;
            private double Position;
            private double ProcessPosition;
            /**
             * Flag and Credit are independent of each other and of the item's positions.
             */
            private boolean Flag;
            private double Credit;

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public double getPosition() {
                return Position;
            }

            public void setPosition(double Position) {
                this.Position = Position;
            }

            public double getProcessPosition() {
                return ProcessPosition;
            }

            public void setProcessPosition(double ProcessPosition) {
                this.ProcessPosition = ProcessPosition;
            }

            public boolean isFlag() {
                return Flag;
            }

            public void setFlag(boolean Flag) {
                this.Flag = Flag;
            }

            public double getCredit() {
                return Credit;
            }

            public void setCredit(double Credit) {
                this.Credit = Credit;
            }
        }

        /**
         * Same five fields as VideoListBean but a distinct type, so a List<VideoListBean> cannot
         * be passed to setAudioList, or the reverse.
         */
        public static class AudioListBean {

            private int Index;
            private double Position;
            private double ProcessPosition;
            /**
             * This Flag belongs to one item; MoreBean's AudioFlag is not updated from it.
             */
            private boolean Flag;
            private double Credit;

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public double getPosition() {
                return Position;
            }

            public void setPosition(double Position) {
                this.Position = Position;
            }

            public double getProcessPosition() {
                return ProcessPosition;
            }

            public void setProcessPosition(double ProcessPosition) {
                this.ProcessPosition = ProcessPosition;
            }

            public boolean isFlag() {
                return Flag;
            }

            public void setFlag(boolean Flag) {
                this.Flag = Flag;
            }

            public double getCredit() {
                return Credit;
            }

            public void setCredit(double Credit) {
                this.Credit = Credit;
            }
        }
    }
}
