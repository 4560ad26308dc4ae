/*
 * Plays a sequence of bitmap frames as a timed animation inside a dialog. A Builder collects the
 * frame source, a size ratio and a frame rate, and build passes the Builder itself to the private
 * constructor. On the first show the frames are decoded once into mFrames and wrapped in a
 * FrameAnimationView cached in mContentView, so later show calls reuse both. Each show then starts
 * a new Timer that runs an AnimationTimerTask for this dialog at a fixed rate. The constructor
 * registers a dismiss listener that also receives this dialog.
 */
package com.umeng.socialize.view.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.umeng.socialize.view.animation.widget.FrameAnimationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * Animation dialog
 * 
 * This class will show you a animation layer, it displays all of frames which from resource or file and play it  like a movie. 
 * You can assign some paramaters:
 *           sizeRatio: the animation's size, relative to the window's diagonal length.
 *           frameRate : the number of frames in a second
 *           resIds: the resource ids of the frames
 *           filePaths: the absolute paths of the frames
 *
 * Please use the internal class AnimationDialog.Builder for building
 * AnimationDialog. For example:
 *    AnimationDialog dialog = new AnimationDialog.Builder(context).setResIds(someIds).setSizeRatio(0.8f).build();
 * The source which is assigned last is used.
 * When neither of resIds and filePaths is assigned, there is no animation to play and a debug message will be logged
 * If frameRate is not assigned, it will be 6.67 fps by default
 * If dialog.show() is called multiple times, the animation will show by frame cache. 
 */
public final class AnimationDialog extends AnimationBaseDialog{
	
	/**
	 * SOURCE_NONE is the Builder's starting value; while it is still set, show only logs a debug
	 * line.
	 */
	private static final int SOURCE_NONE=-1;
	private static final int SOURCE_RES=0;
	//the sourceType indicate which source of frames will be used
	
	private static final int SOURCE_FILE=1;
	private Builder mBulider;
	FrameAnimationView mContentView;
	// the animation items
	
	List<Bitmap> mFrames;
	int mNumFrames;
	Timer mTimer;
	//mTimer is for playing the animation like a movie
	
	int mCurIndex=0;
	// mCurIndex is the index of frames indicates which frame will be displayed then. 

	private AnimationDialog(Builder mBulider) {
		super(mBulider.context);
		this.mBulider = mBulider;
		setOnDismissListener(new AnimationDismissListener(this));
	}
	
	/* (non-Javadoc)
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show() {
		if (mBulider.sourceType!=SOURCE_NONE) {
			// The null check means decoding and view creation happen only once, so a second show
			// reuses the same bitmaps.
			if (mContentView == null) {		
				mFrames = new ArrayList<Bitmap>();
				// Pixel size is the window diagonal times sizeRatio. For example, a 1000 px
				// diagonal with the default 0.2 gives 200 px.
				int sizePX=(int) ((getWindowDiagonalLength(mBulider.context) * mBulider.sizeRatio));
				if (mBulider.sourceType==SOURCE_RES) {
					mNumFrames = mBulider.resIds.size();
					for (int i = 0; i < mNumFrames; i++) {
						mFrames.add(BitmapFactory.decodeResource(
								mBulider.context.getResources(),
								mBulider.resIds.get(i)));
					}
				} else {
					mNumFrames = mBulider.filePaths.size();
					for (int i = 0; i < mNumFrames; i++) {
						mFrames.add(BitmapFactory.decodeFile(mBulider.filePaths.get(i)));
						
					}
				}				
				mContentView = new FrameAnimationView(mBulider.context,sizePX, mFrames);
			}
			
			setContentView(mContentView);
			
			
			super.show();
			// The period is 1000 divided by frameRate, truncated to whole milliseconds: the
			// default 6.67 fps gives 149.9, cast to 149 ms. Above 1000 fps the period truncates to
			// 0, and a negative rate gives a negative period; Timer rejects both.
			long frameDelay = ((long) (1000 / mBulider.frameRate));
			// A fresh Timer is made on every show, and the first frame advance comes one period
			// after show.
			mTimer=new Timer();
			mTimer.scheduleAtFixedRate(new AnimationTimerTask(this),frameDelay,
					frameDelay);
			
		}	
		else {
			Log.d(AnimationDialog.class.toString(), "you must assign the image source in Builder");
		}
		
	};
	
	public static class Builder {
		private Context context;
		private float sizeRatio=0.2f;
		private float frameRate=6.67f;
		private List<Integer> resIds = new ArrayList<Integer>();
		private List<String> filePaths = new ArrayList<String>();
		private int sourceType=SOURCE_NONE;
		
		public Builder(Context con) {
			context = con;
		}

		public Builder setSizeRatio(float RatioToScreen) {
			sizeRatio = RatioToScreen;
			return this;
		}

		public Builder setFrameRate(float fps) {
			frameRate = fps;
			return this;
		}
		/**
		 * A null or empty argument leaves the current source as it was. Otherwise the ids replace
		 * the list and resources become the active source, so whichever setter was last called
		 * with items decides the source.
		 */
		public Builder setResIds(Integer... path) {
			if (path == null||path.length==0) {
				// No effect
			} else {
				resIds.clear();
				Collections.addAll(resIds, path);
				sourceType=SOURCE_RES;
			}
			return this;
		}
		
		/**
		 * Same rule as setResIds: a non-empty call replaces the paths and makes files the active
		 * source.
		 */
		public Builder setFilePaths(String... path) {
			if (path == null||path.length==0) {
				// No effect
			} else {
				filePaths.clear();
				Collections.addAll(filePaths, path);
				sourceType=SOURCE_FILE;
			}
			return this;
		}
		public AnimationDialog build() {
			return new AnimationDialog(this);
		}


	}
	
}
