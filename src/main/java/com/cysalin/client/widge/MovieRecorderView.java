package com.cysalin.client.widge;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * Camera preview that records a video of at most maxTime seconds into a new file under zxup/video/
 * on external storage. A timer counts the seconds, reports each one to the progress listener and,
 * at the limit, stops the recording and tells the finish listener (both from the timer thread).
 */
public class MovieRecorderView extends FrameLayout implements SurfaceHolder.Callback {
    /** Longest recording in seconds. */
    int maxTime = 10;
    /** Seconds recorded so far. */
    int timeCount;
    OnRecordProgressListener progressListener;
    OnRecordFinishListener finishListener;

    private final SurfaceHolder surfaceHolder;
    private boolean surfaceReady;
    private Camera camera;
    private Camera.Size videoSize;
    private MediaRecorder mediaRecorder;
    private Timer timer;
    private File recordFile;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    public void setOnRecordProgressListener(OnRecordProgressListener listener) {
        progressListener = listener;
    }

    /**
     * The file of the last recording, null before the first one.
     */
    public File getRecordFile() {
        return recordFile;
    }

    public int getTimeCount() {
        return timeCount;
    }

    /**
     * Opens the back camera, picks the widest preview size not over 640 pixels (the narrowest if
     * none is) and shows the preview once the surface exists.
     */
    public void initCamera() throws IOException {
        freeCamera();
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<Camera.Size> previewSizes = new ArrayList<Camera.Size>(params.getSupportedPreviewSizes());
        Collections.sort(previewSizes, new PreviewSizeComparator(this));
        videoSize = previewSizes.isEmpty() ? null : previewSizes.get(previewSizes.size() - 1);
        for (Camera.Size size : previewSizes) {
            if (size.width <= 640) {
                videoSize = size;
                break;
            }
        }
        if (videoSize != null) {
            params.setPreviewSize(videoSize.width, videoSize.height);
        }
        List<Camera.Size> pictureSizes = new ArrayList<Camera.Size>(params.getSupportedPictureSizes());
        Collections.sort(pictureSizes, new PictureSizeComparator(this));
        if (!pictureSizes.isEmpty()) {
            params.setPictureSize(pictureSizes.get(0).width, pictureSizes.get(0).height);
        }
        camera.setParameters(params);
        camera.setDisplayOrientation(90);
        if (surfaceReady) {
            startPreview();
        }
    }

    private void startPreview() throws IOException {
        camera.setPreviewDisplay(surfaceHolder);
        camera.startPreview();
    }

    /**
     * Starts recording into a new file and counting the seconds.
     */
    public void record(OnRecordFinishListener listener) {
        finishListener = listener;
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "zxup/video/");
            dir.mkdirs();
            recordFile = File.createTempFile("recording", ".mp4", dir);
            if (camera == null) {
                initCamera();
            }
            mediaRecorder = new MediaRecorder();
            if (camera != null) {
                camera.unlock();
                mediaRecorder.setCamera(camera);
            }
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (videoSize != null) {
                mediaRecorder.setVideoSize(videoSize.width, videoSize.height);
            }
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            timeCount = 0;
            timer = new Timer();
            timer.schedule(new RecordTimerTask(this), 1000, 1000);
        } catch (IOException e) {
            e.printStackTrace();
            stopRecord();
        }
    }

    /**
     * Stops the timer and the recording and releases the camera; safe to call when idle.
     */
    public void stopRecord() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // A stop right after the start leaves no valid video.
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        freeCamera();
    }

    private void freeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            try {
                startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopRecord();
    }

    public interface OnRecordProgressListener {
        void onRecordProgress(int maxTime, int timeCount);
    }

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }
}
