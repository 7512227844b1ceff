/*
 * Records a voice message while the button is held and hands it to a listener on release. A touch
 * down creates a MediaRecorder that writes AAC audio from the microphone into an MPEG-4 file under
 * the app's files/voice folder. A touch up stops it and sends the length and the file path to the
 * listener if the press lasted long enough; otherwise the file is deleted. A cancel always
 * discards. mRecorder is non-null only while a recording runs, so a stop without a running
 * recording does nothing.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

/** Hold to record a voice message, release to finish; a press under a second is discarded. */
public class AudioRecordButton extends Button {

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    /**
     * Minimum hold in milliseconds for a recording to be sent.
     */
    private static final long MIN_TIME = 1000L;
    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Hold to talk");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                // A release after 800 ms passes false and the file is deleted; a release after
                // 1500 ms passes true and reports 1.5 seconds.
                stopRecord(System.currentTimeMillis() - mStartTime >= MIN_TIME);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopRecord(false);
                return true;
        }
        // Other actions, such as moves, get the normal Button handling.
        return super.onTouchEvent(event);
    }

    private void startRecord() {
        File dir = new File(getContext().getFilesDir(), "voice");
        dir.mkdirs();
        // The file is named by the current time in milliseconds, so each press writes a new file.
        mFilePath = new File(dir, System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            // The start time is taken after start(), so the measured length leaves out the time
            // spent preparing.
            mStartTime = System.currentTimeMillis();
            setText("Release to send");
        } catch (Exception e) {
            e.printStackTrace();
            // On any setup failure the recorder is released and set to null, so the matching
            // stopRecord returns at once.
            releaseRecorder();
        }
    }

    private void stopRecord(boolean send) {
        if (mRecorder == null) {
            return;
        }
        // The length is measured before stop() so it matches the hold time.
        float seconds = (System.currentTimeMillis() - mStartTime) / 1000f;
        try {
            // MediaRecorder.stop() throws a RuntimeException when no valid audio was captured;
            // such a recording is then discarded instead of being sent.
            mRecorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        // The recorder is released on every path, so the next press starts from a new instance.
        releaseRecorder();
        setText("Hold to talk");
        if (send && mListener != null) {
            mListener.onFinished(seconds, mFilePath);
        } else {
            // Also reached when no listener is set, so an unsent file is never left behind.
            new File(mFilePath).delete();
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
