/*
 * Shows a greeting card for a member's party anniversary. It reads a CheckPartyDateBean from the
 * starting Intent, loads the member's image with Glide, and fills in the name and a fixed greeting
 * that embeds the reformatted party date. It also loops background music, which is created during
 * view setup and released in onDestroy through stopVoice.
 */
package com.sytanix.module.main.anniversary;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.main.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ECardActivity extends BaseActivity {

    private CheckPartyDateBean checkPartyDateBean;
    private ImageView backIV;
    private ImageView musicPlayIv;
    private TextView headNameTv;
    private TextView nameTv;
    private TextView contentTv;
    private ImageView headerIv;
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecard);
        initViews();
        initListener();
    }


    public void initViews() {
        backIV = (ImageView) findViewById(R.id.backIV);
        musicPlayIv = (ImageView) findViewById(R.id.musicPlayIv);
        headerIv = (ImageView) findViewById(R.id.headerIv);
        headNameTv = (TextView) findViewById(R.id.headNameTv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        contentTv = (TextView) findViewById(R.id.contentTv);
        if (getIntent() != null) {
            playMusic();
            checkPartyDateBean=(CheckPartyDateBean) getIntent().getSerializableExtra("CheckPartyDateBean");
            // DiskCacheStrategy.RESULT makes Glide cache the decoded, transformed image rather
            // than the source; the avatar drawable is shown if loading fails.
            Glide.with(this).load("http://www.partysite.example/" + checkPartyDateBean.getImg()).error(R.drawable.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(headerIv);
            headNameTv.setText(checkPartyDateBean.getName());
            nameTv.setText("    亲爱的"+checkPartyDateBean.getName()+"：");
            contentTv.setText("    今天是你的政治生日，"+changeTimeFormat(checkPartyDateBean.getPartyDate())+
                    "你光荣的加入中国共产党，在这神圣的日子里，组织向您致以节日的问候！希望您时刻牢记自己是一个共产党员，注重党性修养，增强党员意识，不负党的重任，践行入党誓言，永葆共产党员的先进本色！");
        }
    }

    public void initListener() {
        musicPlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void playMusic(){
        mMediaPlayer=MediaPlayer.create(this,R.raw.annversary);
        // Looping keeps the music playing until stopVoice stops and releases the player.
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
    }

    public void stopVoice(){
        if (mMediaPlayer!=null) {
            mMediaPlayer.stop();
            // Setting the field to null after release lets stopVoice run more than once without
            // touching a released player.
            mMediaPlayer.release();
            mMediaPlayer=null;
        }
    }
    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into year, month and day joined by the output pattern's
     * literal characters; for example, 2017-12-16 00:00:00 gives 2017, 12 and 16 in that pattern.
     */
    public String changeTimeFormat(String timeStr){
        SimpleDateFormat sdfIn=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfResult=new SimpleDateFormat("yyyy年MM月dd日");
        Date date=null;
        long time=0;
        try {
            date=sdfIn.parse(timeStr);
            time=date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing fails, time stays 0, so the result is the date of the epoch start in the
        // device's time zone rather than an error.
        Date result=new Date(time);
        String day= sdfResult.format(result);
        return day;
    }

    @Override
    public void onDestroy() {
        // The player is released before the superclass teardown so no audio outlives the activity.
        stopVoice();
        super.onDestroy();
    }
}
