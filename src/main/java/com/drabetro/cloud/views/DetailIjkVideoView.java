package com.drabetro.cloud.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunxi.R;

/**
 * Video player on Android's own MediaPlayer, drawn on a SurfaceView. The start button (and a tap
 * on the playing video) runs {@link #handleStartBtnClick()}; the top bar tells a load failure or
 * the end; the full-screen button hands the video to the system's player.
 */
public class DetailIjkVideoView extends RelativeLayout implements SurfaceHolder.Callback {

    /** No player: nothing loaded yet, or released. */
    public static final int STATE_IDLE = 0;
    /** The stream is being prepared; playback starts when it is ready. */
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    /** Playing, but waiting for data. */
    public static final int STATE_BUFFERING = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_ERROR = 6;

    private final TextView startButton;
    private final View loadingView;
    private final TextView stateView;
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private String videoPath;
    private int currentState = STATE_IDLE;

    public DetailIjkVideoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_detail_video, this);
        setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = findViewById(R.id.video_surface);
        surfaceView.getHolder().addCallback(this);
        startButton = findViewById(R.id.video_start);
        loadingView = findViewById(R.id.video_loading);
        stateView = findViewById(R.id.video_state);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleStartBtnClick();
            }
        });
        findViewById(R.id.video_fullscreen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openInSystemPlayer();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                }
            }
        });
        updateViews();
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public int getFullScreenBtnId() {
        return R.id.video_fullscreen;
    }

    public int getTopLayoutId() {
        return R.id.video_top_layout;
    }

    /** Releases any player of the previous path; playback waits for handleStartBtnClick. */
    public void setVideoPath(String path) {
        releasePlayer();
        videoPath = path;
        setState(STATE_IDLE);
    }

    /**
     * Idle or failed: loads the stream and plays it when ready. Paused or completed: plays (a
     * completed video from the start). Playing or buffering: pauses. Preparing: nothing.
     */
    public void handleStartBtnClick() {
        switch (currentState) {
            case STATE_IDLE:
            case STATE_ERROR:
                openVideo();
                break;
            case STATE_PAUSED:
            case STATE_COMPLETED:
                player.start();
                setState(STATE_PLAYING);
                break;
            case STATE_PLAYING:
            case STATE_BUFFERING:
                pause();
                break;
            default:
                break;
        }
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING || currentState == STATE_BUFFERING;
    }

    public void pause() {
        if (player != null && isPlaying()) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    /** Releases the player; with removeFromParent the view also leaves its parent. */
    public void onDestroy(boolean removeFromParent) {
        releasePlayer();
        setState(STATE_IDLE);
        if (removeFromParent && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void openVideo() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        releasePlayer();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && currentState == STATE_PLAYING) {
                    setState(STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && currentState == STATE_BUFFERING) {
                    setState(STATE_PLAYING);
                }
                return false;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                return true;
            }
        });
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        try {
            player.setDataSource(videoPath);
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void openInSystemPlayer() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        pause();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoPath), "video/*");
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No player on the device: the video stays here.
        }
    }

    private void setState(int state) {
        currentState = state;
        updateViews();
    }

    private void updateViews() {
        boolean busy = currentState == STATE_PREPARING || currentState == STATE_BUFFERING;
        loadingView.setVisibility(busy ? VISIBLE : GONE);
        startButton.setVisibility(busy || currentState == STATE_PLAYING ? GONE : VISIBLE);
        if (currentState == STATE_ERROR) {
            stateView.setText(R.string.news_video_error);
        } else if (currentState == STATE_COMPLETED) {
            stateView.setText(R.string.news_video_completed);
        } else {
            stateView.setText("");
        }
        setKeepScreenOn(isPlaying());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
