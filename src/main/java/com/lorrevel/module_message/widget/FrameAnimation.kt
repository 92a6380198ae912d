/*
 * Runs the frame sequence on a main-looper Handler. Each show call sets one frame and posts the
 * next step after duration ms, so playback is a chain of delayed callbacks. Pausing or releasing
 * removes every pending callback, which breaks the chain.
 */
package com.lorrevel.module_message.widget

import android.os.Handler
import android.os.Looper
import android.widget.ImageView

/**
 * Plays [frames] one after another as [view]'s background, [duration] ms each, from the moment it
 * is built; with [repeat] it starts over after the last frame.
 */
class FrameAnimation(private val view: ImageView, private val frames: IntArray, private val duration: Int, private val repeat: Boolean) {
    interface AnimationListener {
        fun onAnimationStart()
        fun onAnimationEnd()
        fun onAnimationRepeat()
        fun onAnimationPause()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: AnimationListener? = null

    init {
        // Playback starts in the constructor, so frames must be non-empty, or frames[0] throws.
        show(0)
    }

    fun setAnimationListener(listener: AnimationListener) {
        this.listener = listener
        // Start is reported when the listener is set, not when the first frame was shown.
        listener.onAnimationStart()
    }

    private fun show(index: Int) {
        view.setBackgroundResource(frames[index])
        handler.postDelayed({
            when {
                // With 3 frames of 100 ms, the frames change at 0, 100 and 200 ms, and at 300 ms
                // playback either restarts or ends.
                index + 1 < frames.size -> show(index + 1)
                repeat -> {
                    listener?.onAnimationRepeat()
                    show(0)
                }
                else -> listener?.onAnimationEnd()
            }
        }, duration.toLong())
    }

    fun pauseAnimation() {
        // Removes every pending step on this handler, so no further frame or listener call
        // follows.
        handler.removeCallbacksAndMessages(null)
        listener?.onAnimationPause()
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
        // The view keeps whatever frame it last showed.
        listener = null
    }
}
