/*
 * Plays one audio source at a time through a single shared static MediaPlayer. playSound reuses
 * that player, resets it, sets the source and prepares it in the background; playback starts from
 * the prepared listener. pause only acts while playing. release frees the player and sets it to
 * null, so the next playSound builds a new one.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.voice;

import android.media.MediaPlayer;

/** Plays one voice message (local file or URL) at a time. */
public class MediaManager {
    private static MediaPlayer mMediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // Returning false makes MediaPlayer also call the completion listener after an error,
            // so the caller still learns that playback ended.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mp.reset();
                return false;
            });
        } else {
            // reset returns the player to the idle state, which setDataSource needs, and stops any
            // sound that is still playing.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mMediaPlayer.reset();
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
