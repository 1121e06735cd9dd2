package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.yun.yunxi.R;

/**
 * Row of an audio clip: a play button, the clip's length and a delete mark.
 */
public class BrokeAudioView extends LinearLayout implements View.OnClickListener {
    private TextView playView;
    private TextView lengthView;
    private View deleteView;
    private String path;
    private MediaPlayer player;
    private OnDeleteAudioClickListener deleteListener;

    public BrokeAudioView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.broke_audio_view, this, true);
        playView = (TextView) findViewById(R.id.broke_audio_play);
        lengthView = (TextView) findViewById(R.id.broke_audio_length);
        deleteView = findViewById(R.id.broke_audio_delete);
        playView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    /**
     * @param path     the clip's URI, e.g. "file:///…"
     * @param time     its length in seconds
     * @param readOnly hides the delete mark
     */
    public void setAudio(String path, int time, boolean readOnly) {
        stop();
        this.path = path;
        lengthView.setText(getContext().getString(R.string.broke_audio_length, time));
        deleteView.setVisibility(readOnly ? GONE : VISIBLE);
    }

    public void setOnDeleteAudioClickListener(OnDeleteAudioClickListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == deleteView) {
            stop();
            if (deleteListener != null) {
                deleteListener.onDeleteClick(v);
            }
        } else if (player != null) {
            stop();
        } else {
            play();
        }
    }

    /** Plays the clip from its start; a second tap stops it. */
    private void play() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(path));
            mediaPlayer.prepare();
        } catch (Exception e) {
            mediaPlayer.release();
            Toast.makeText(getContext(), R.string.broke_audio_play_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        player = mediaPlayer;
        player.start();
        playView.setText(R.string.broke_audio_stop);
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playView.setText(R.string.text_icon_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnDeleteAudioClickListener {
        void onDeleteClick(View deleteView);
    }
}
