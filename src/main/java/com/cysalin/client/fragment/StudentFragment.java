/*
 * Shows a frame animation and starts or stops it according to the inherited loaded flag each time
 * loadData runs, which includes every resume. onPause stops it and drops the reference.
 */
package com.cysalin.client.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cysalin.client.R;
import com.cysalin.client.util.Logger;

public class StudentFragment extends LazyFragment{
    private static final String TAG = "StudentFragment";

    private View rootView;


    private ImageView animationImage;
    private AnimationDrawable animation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, so the container's layout parameters
        // apply.
        rootView = inflater.inflate(R.layout.fragment_student_end, container, false);
        animationImage = (ImageView) rootView.findViewById(R.id.imageView_animation);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.imageview_student);
        imageView.setOnClickListener(new StudentSwitchClickListener(this));
        return rootView;
    }
    @Override
    protected void   loadData() {

        if (loaded) {
            // 正在显示
            Logger.e(TAG, "可见");
            if (animationImage != null) {
                // The ImageView's drawable must be an AnimationDrawable or this cast throws
                // ClassCastException; it is read again on each start.
                animation = (AnimationDrawable) animationImage.getDrawable();
                animation.start();
            }
        } else {
            // 不显示
            Logger.e(TAG, "不可见");
            if (animation != null) {
                animation.stop();
                // Clearing the reference turns later stops into no-ops until the next start.
                animation = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming applies the loaded state again, which restarts the animation stopped in
        // onPause.
        loadData();
    }
}
