/*
 * A WebView that reports single taps, double taps and long presses to an observer and shares
 * horizontal swipes with its parent. It claims the touch stream on press and releases it once the
 * page cannot scroll further in the swipe direction.
 */
package com.zalveren.kpssdk.ui.utils

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import com.zalveren.kpssdk.ui.fragments.ArticleFragmentObserver

class ReadingWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    var observer: ArticleFragmentObserver? = null

    /**
     * onDown returns true, so the detector keeps receiving the rest of each gesture and can
     * recognise taps and long presses.
     */
    private val mDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            observer?.onClick()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            observer?.onLongPress()
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            observer?.onDoubleClick()
            return true
        }

        override fun onDown(event: MotionEvent): Boolean {
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // This keeps a scrolling parent from taking the gesture until the move handling
                // below releases it.
                parent.requestDisallowInterceptTouchEvent(true)
        }
            MotionEvent.ACTION_MOVE -> {
                if (event.historySize <= 0) return super.onTouchEvent(event)

                // if pointer count == 1 (one finger touch) => check for swipe scrolling
                if (event.pointerCount <= 1) {
                    // The current x is compared with the latest historical sample. Moving from 205
                    // to 200 gives -5, so the check is whether the page can still scroll right
                    // (direction 1).
                    val deltaX = event.x - event.getHistoricalAxisValue(MotionEvent.AXIS_X, event.historySize - 1)
                    when {
                        // hand the swipe back to the parent once the page can't scroll further that way
                        deltaX > 1 || deltaX < -1 -> {
                            val canNotScrollHorizontal = !this.canScrollHorizontally(if (deltaX < 0) 1 else -1)
                            if (canNotScrollHorizontal) {
                                this.parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
        }
        // Every event still reaches both the detector and the WebView's own handling, so page
        // scrolling keeps working.
        mDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
