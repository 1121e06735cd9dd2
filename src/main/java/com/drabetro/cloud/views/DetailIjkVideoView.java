/*
 * Every state change goes through setState, which also sets the loading indicator, the start
 * button, the error text and keep-screen-on, so the controls always match the state. A player is
 * created only when starting from idle or error, and it is released on a new path or on destroy.
 * The surface can come and go apart from the player; surfaceHolder records the current one, so a
 * new player or a recreated surface reconnects to it.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunxi.R;

/** Video player on Android's own MediaPlayer; a tap on the playing video pauses it. */
public class DetailIjkVideoView extends RelativeLayout implements SurfaceHolder.Callback {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    /** Playing, but waiting for data. */
    public static final int STATE_BUFFERING = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_ERROR = 6;

    private final View startButton;
    private final View loadingView;
    private final TextView stateView;
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private String videoPath;
    private int currentState;

    public DetailIjkVideoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_detail_video, this);
        ((SurfaceView) findViewById(R.id.video_surface)).getHolder().addCallback(this);
        startButton = findViewById(R.id.video_start);
        loadingView = findViewById(R.id.video_loading);
        stateView = findViewById(R.id.video_top_layout);
        startButton.setOnClickListener(v -> handleStartBtnClick());
        // A tap anywhere outside the buttons pauses; pause does nothing unless the state is
        // playing or buffering.
        setOnClickListener(v -> pause());
        findViewById(R.id.video_fullscreen).setOnClickListener(v -> {
            pause();
            // Pauses here, then hands the path to another video app through the system chooser.
            getContext().startActivity(Intent.createChooser(
                    new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(videoPath), "video/*"), null));
        });
        setState(STATE_IDLE);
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
                // player is non-null here: paused and completed are only reached through a player
                // made by openVideo, and setVideoPath and onDestroy release it and return to idle.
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
        // Buffering counts as playing, so pause, the start button and keep-screen-on treat the two
        // the same.
        return currentState == STATE_PLAYING || currentState == STATE_BUFFERING;
    }

    public void pause() {
        if (isPlaying()) {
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
        if (removeFromParent && getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void openVideo() {
        // Drops any earlier player, so a retry after an error starts on a new instance.
        releasePlayer();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            mp.start();
            setState(STATE_PLAYING);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            // The state checks ignore buffering events while paused or preparing, so those states
            // are never overwritten.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && currentState == STATE_PLAYING) {
                setState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && currentState == STATE_BUFFERING) {
                setState(STATE_PLAYING);
            }
            return false;
        });
        player.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        player.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        // surfaceHolder may still be null if no surface exists yet; surfaceCreated attaches the
        // display once one appears.
        player.setDisplay(surfaceHolder);
        try {
            player.setDataSource(videoPath);
            // The state becomes preparing only after setDataSource accepts the path, so a path it
            // rejects goes straight to the error state.
            setState(STATE_PREPARING);
            // Preparation runs in the background; the prepared listener then starts playback and
            // moves to playing.
            player.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling the field keeps the surface callbacks and a second release from touching a
            // released player.
            player = null;
        }
    }

    private void setState(int state) {
        currentState = state;
        // The loading indicator shows while preparing or buffering; the start button is hidden
        // then and while playing, and shown in every other state.
        boolean busy = state == STATE_PREPARING || state == STATE_BUFFERING;
        loadingView.setVisibility(busy ? VISIBLE : GONE);
        startButton.setVisibility(busy || state == STATE_PLAYING ? GONE : VISIBLE);
        stateView.setText(state == STATE_ERROR ? getContext().getString(R.string.news_video_error) : "");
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
            // Detaches the display so the player stops drawing to a surface that is being
            // destroyed.
            player.setDisplay(null);
        }
    }
}
