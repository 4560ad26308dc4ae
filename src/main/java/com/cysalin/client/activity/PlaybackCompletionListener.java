/*
 * When the media player finishes, shows the play button again, but only if the video view no
 * longer reports playing.
 */
package com.cysalin.client.activity;

import android.media.MediaPlayer;
import android.view.View;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoAttestationUploadActivity activity;

    PlaybackCompletionListener(VideoAttestationUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 如果播放完毕，就显示播放按钮
        if (!activity.videoView.isPlaying())
            activity.playButton.setVisibility(View.VISIBLE);
    }
}
