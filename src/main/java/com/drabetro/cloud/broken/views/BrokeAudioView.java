/*
 * Plays one audio clip inside a list row. setAudio stores the clip's URI and shows its length, and
 * a tap on play creates a MediaPlayer. A non-null player is what marks the clip as playing.
 * Playback ends when the clip completes, when play is tapped again, when delete is tapped, when
 * the view is rebound, or when it is detached.
 */
package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunxi.R;

/** Row of an audio clip: a play button (a second tap stops), the clip's length and a delete mark. */
public class BrokeAudioView extends LinearLayout implements View.OnClickListener {
    private final TextView lengthView;
    private final View deleteView;
    private String path;
    /**
     * Non-null only between a start in onClick and the next stop().
     */
    private MediaPlayer player;
    private OnDeleteAudioClickListener deleteListener;

    public BrokeAudioView(Context context) {
        super(context);
        inflate(context, R.layout.broke_audio_view, this);
        lengthView = findViewById(R.id.broke_audio_length);
        deleteView = findViewById(R.id.broke_audio_delete);
        findViewById(R.id.broke_audio_play).setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    /** path: the clip's URI; time: its length in seconds; readOnly hides the delete mark. */
    public void setAudio(String path, int time, boolean readOnly) {
        // Rebinding stops the old clip first, so a reused row never goes on playing its previous
        // clip.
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
        // Read before stop() runs. A tap while playing therefore only stops the clip, and a tap on
        // delete stops playback before the listener is told.
        boolean playing = player != null;
        stop();
        if (v == deleteView) {
            if (deleteListener != null) {
                deleteListener.onDeleteClick(v);
            }
        } else if (!playing) {
            player = new MediaPlayer();
            try {
                player.setDataSource(getContext(), Uri.parse(path));
                // prepare() runs synchronously, so start() can follow at once. Any exception from
                // the source or from prepare releases the player in the catch, which leaves the
                // view stopped.
                player.prepare();
                player.setOnCompletionListener(mp -> stop());
                player.start();
            } catch (Exception e) {
                stop();
            }
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player when the row leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnDeleteAudioClickListener {
        void onDeleteClick(View deleteView);
    }
}
