/*
 * Drives the course playback screen. After layout setup, the presenters are created and the course
 * detail is requested, which fills the node list and auto-plays the first node. Leaving a node,
 * pausing or finishing a node each reports the playback position through PlayVideoPresenter, which
 * is backed by the two local DAOs. On start, any rows still marked offline are re-sent when a
 * network is present. Favorite state lives in favoriteId and toggles the collect button between
 * add and delete requests.
 */
package com.sytanix.module_video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.utils.DialogShowUtils;
import com.sytanix.module.common.utils.NetworkStatus;
import com.sytanix.module_video.adapter.NodeItemAdapter;
import com.sytanix.module_video.bean.CourseEvaluateBean;
import com.sytanix.module_video.bean.CourseInfo;
import com.sytanix.module_video.bean.NodeBean;
import com.sytanix.module_video.callback.ChnnelCallBack;
import com.sytanix.module_video.callback.RichMeidaCourseCallBack;
import com.sytanix.module_video.db.NodeSaveDao;
import com.sytanix.module_video.db.NstdcProgressDao;
import com.sytanix.module_video.listener.VideoPlayerContract;
import com.sytanix.module_video.presenter.CourseDetailPresenter;
import com.sytanix.module_video.presenter.PlayVideoCommentController;
import com.sytanix.module_video.presenter.PlayVideoPresenter;
import com.sytanix.module_video.presenter.VideoCollectPresenter;
import com.sytanix.module_video.utils.ImeiUtils;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情与播放：章节列表、播放、学习进度上报（无网络时存本地，下次有网络打开时补传）、评论、收藏、登录状态检查。
 * 取 COURSE_ID。
 */
@Route(path = "/video/PlayVideoActivity")
public class PlayVideoActivity extends BaseActivity implements VideoPlayerContract.View,
        ChnnelCallBack.CourseDetailCallBack, VideoCollectCallBack, RichMeidaCourseCallBack {

    private VideoPlayerContract.Presenter mPresenter;
    private PlayVideoPresenter playVideoPresenter;
    private VideoCollectPresenter collectPresenter;
    private NstdcProgressDao nstdcProgressDao;
    private NodeSaveDao nodeSaveDao;
    private NodeItemAdapter nodeAdapter;
    private VideoView videoView;
    private TextView titleTv, teacherTv, descTv, collectTv;
    private String courseId;
    /**
     * The value -1 means nothing has played yet; play and onPause check it to skip uploading, and
     * upload callbacks use it to index nodeAdapter.
     */
    private int current = -1;   // 正在播放的章节
    private int favoriteId;     // 收藏记录的 Id，0 为未收藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // The id is later parsed with Integer.parseInt, so a missing or non-numeric extra makes
        // onCreate throw.
        courseId = getIntent().getStringExtra("COURSE_ID");
        titleTv = findViewById(R.id.playTitleTv);
        teacherTv = findViewById(R.id.playTeacherTv);
        descTv = findViewById(R.id.playDescTv);
        collectTv = findViewById(R.id.playCollectTv);
        videoView = findViewById(R.id.playVideoView);
        ListView nodeLv = findViewById(R.id.playNodeLv);
        nodeAdapter = new NodeItemAdapter(this);
        nodeLv.setAdapter(nodeAdapter);
        nodeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onNodeCompleted();
            }
        });
        findViewById(R.id.playBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // favoriteId decides the action: 0 sends an add request, and any other value is
                // sent back as the id of the favorite to delete.
                if (favoriteId == 0) {
                    collectPresenter.VideoCollectionRequest(courseId, "Course", titleTv.getText().toString(), 0);
                } else {
                    collectPresenter.VideoCollectionDeleteRequest("" + favoriteId, 0);
                }
            }
        });

        nstdcProgressDao = new NstdcProgressDao(this);
        nodeSaveDao = new NodeSaveDao(this);
        // The DAOs are created first because PlayVideoPresenter receives them, and
        // uploadOfflineProgress below reads from them.
        playVideoPresenter = new PlayVideoPresenter(this, this, nstdcProgressDao, nodeSaveDao);
        collectPresenter = new VideoCollectPresenter(this, this);
        // The instance is not kept here; mPresenter is assigned only in setPresenter, so this
        // constructor must call it before the next line uses mPresenter.
        new CourseDetailPresenter(this, this);
        mPresenter.getCouseDetailRequest(Integer.parseInt(courseId));
        new PlayVideoCommentController(this, findViewById(android.R.id.content), courseId);
        mPresenter.checkLoginStatus(ImeiUtils.getImei(this));
        // Runs after the presenters exist, because it sends through playVideoPresenter.
        uploadOfflineProgress();
    }

    /**
     * 有网络时补传本课程存在本地的离线进度
     */
    private void uploadOfflineProgress() {
        // Only a status above zero counts as online; otherwise the offline rows stay in place for
        // a later visit.
        if (NetworkStatus.getNetWorkStatus(this) > 0) {
            String timeNode = nstdcProgressDao.findOfflineTimeNode(courseId);
            if (timeNode != null) {
                playVideoPresenter.UploadOfflineTimeNode(courseId, timeNode);
            }
            // Each row is {nodeId, data}; the DAO is passed along so the presenter can update or
            // remove the row it sent.
            for (String[] row : nodeSaveDao.findOffline(courseId)) {
                playVideoPresenter.postOfflineUserStudyData(courseId, row[0], row[1], nodeSaveDao);
            }
        }
    }

    private void play(int position) {
        // The node being left has its position reported before current moves to the new one.
        if (current >= 0) {
            uploadProgress();
        }
        current = position;
        nodeAdapter.selected(position);
        videoView.setVideoPath(nodeAdapter.getItem(position).getMp4());
        videoView.start();
    }

    /**
     * 上报当前章节的播放时间点和学习数据
     */
    private void uploadProgress() {
        // Worked example: 3725400 ms gives 3725 s, which becomes 1 hour, 2 minutes and 5 seconds,
        // formatted as "010205"; 100 hours or more produces more than two hour digits.
        int ms = videoView.getCurrentPosition();
        int s = ms / 1000;
        String timeNode = String.format(Locale.ROOT, "%02d%02d%02d", s / 3600, s / 60 % 60, s % 60);
        playVideoPresenter.uploadTimeNode(timeNode, courseId, ms);
        playVideoPresenter.postUserStudyData(courseId, nodeAdapter.getItem(current), ms, current);
    }

    /**
     * 一个章节看完：标为已看，上报学习数据，成功后再上报课程进度
     */
    private void onNodeCompleted() {
        // Uses current, which always holds a valid index here because a node is playing when
        // completion fires.
        NodeBean node = nodeAdapter.getItem(current);
        node.setStatus("C");
        // The refresh shows the node's new C status in the list; the call below casts mPresenter,
        // so it must be a CourseDetailPresenter.
        nodeAdapter.notifyDataSetChanged();
        ((CourseDetailPresenter) mPresenter).uploadMultipleNode(courseId, node, videoView.getCurrentPosition());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is reported if no node has been started yet.
        if (current >= 0) {
            videoView.pause();
            uploadProgress();
        }
    }

    @Override
    public void loadCourseDetail(CourseInfo courses) {
        titleTv.setText(courses.getCourseName());
        teacherTv.setText("讲师：" + courses.getTeacherName());
        descTv.setText(courses.getDescription());
        List<NodeBean> nodes = courses.getNodeList();
        nodeAdapter.setData(nodes);
        // Auto-play starts only on the first load; if the detail is delivered again while
        // something is playing, that node keeps playing.
        if (current < 0 && nodes != null && !nodes.isEmpty()) {
            play(0);
        }
    }

    @Override
    public void onCourseDetail(CourseInfo courseInfo) {
        // Both detail callbacks share the same rendering.
        loadCourseDetail(courseInfo);
    }

    @Override
    public void onUploadNodeSuccess() {
        // Runs after the node upload succeeds and chains the course-progress report for the node
        // at current, marked with status C.
        JSONObject process = new JSONObject();
        try {
            process.put("CourseId", courseId);
            process.put("NodeId", nodeAdapter.getItem(current).getNodeId());
            process.put("CourseType", "视频");
            process.put("Status", "C");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        playVideoPresenter.postUploadCourseProgress(process.toString(), "视频", this);
    }

    @Override
    public void VideoUploadSuccess() {
        showToast("学习进度已提交");
    }

    @Override
    public void loadEvaluateList(List<CourseEvaluateBean> evaluateList) {
        // 评论列表由 PlayVideoCommentController 展示
    }

    @Override
    public void onSendCourseEvaSuccess() {
        showToast("评论提交成功");
    }

    @Override
    public void onEvaFalide(String message) {
        showToast(message);
    }

    @Override
    public void onEvaError(String message) {
        showToast(message);
    }

    @Override
    public void onLoginOut() {
        // The video is paused before the dialog appears; a status-check error shows the same
        // dialog without pausing.
        videoView.pause();
        DialogShowUtils.showLoginOutDialog(this);
    }

    @Override
    public void onLoginStatusError() {
        DialogShowUtils.showLoginOutDialog(this);
    }

    @Override
    public boolean isActive() {
        // Reports false once finish() has been called.
        return !isFinishing();
    }

    @Override
    public void setPresenter(VideoPlayerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCollectSuccess(int id, int collectionstatu) {
        // The second argument is stored as favoriteId, which the collect button later sends to the
        // delete request.
        favoriteId = collectionstatu;
        collectTv.setText("已收藏");
    }

    @Override
    public void onCollectFail(String des) {
        showToast(des);
    }

    @Override
    public void onDeleteCollectSuccess(int id) {
        // Resetting to 0 makes the next click add the course again.
        favoriteId = 0;
        collectTv.setText("收藏");
    }

    @Override
    public void onDeleteCollectFail(String des) {
        showToast(des);
    }

    /**
     * This screen only plays video, so the callbacks for the other content types do nothing.
     */
    @Override
    public void AudioUploadSuccess() {
    }

    @Override
    public void ExamUploadSuccess() {
    }

    @Override
    public void PPTUploadSuccess() {
    }

    @Override
    public void TextUploadSuccess() {
    }

    @Override
    public void CommentUploadSuccess() {
    }
}
