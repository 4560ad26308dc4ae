package com.cysalin.client.util;

/**
 * Owner of an animation run through AnimationEndListener and AnimationUpdateListener.
 */
public interface AnimationHost {

    /** Marks whether the host may start animating again. */
    void setAnimating(boolean animating);

    /** Redraws the host for the given position on an animation frame. */
    void update(int position);
}
