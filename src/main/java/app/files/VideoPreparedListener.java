/*
 * Starts the fragment's video as soon as the media player is prepared, so the preview plays
 * without a tap.
 */
package app.files;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PreviewFragment fragment;

    @Override
    public final void onPrepared(MediaPlayer player) {
        fragment.videoView.start();
    }

    public VideoPreparedListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }
}
