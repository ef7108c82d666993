package com.zenmefen.game.support

import kotlin.Unit

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Reads touches on a view: a single tap, a one-finger drag (its step in pixels), a pinch (its
 * scale step), the end of a touch, a long press and a double tap, each handed to its callback.
 */
class TouchTracker(
    val view: View,
    val onTap: (Float, Float) -> Unit,
    val onDrag: (Float, Float) -> Unit,
    val onPinch: (Float) -> Unit,
    val onRelease: () -> Unit,
    val onLongPress: (Float, Float) -> Any?,
    val onDoubleTap: () -> Unit,
) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {
    val gestures = GestureDetector(view.context, this)
    val pinches = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            onPinch(detector.scaleFactor)
            return true
        }
    })

    init {
        view.setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        pinches.onTouchEvent(event)
        if (!pinches.isInProgress) gestures.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            onRelease()
        }
        return true
    }

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        onTap(e.x, e.y)
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        onDoubleTap()
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (e2.pointerCount == 1) onDrag(-distanceX, -distanceY)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        onLongPress(e.x, e.y)
    }
}
