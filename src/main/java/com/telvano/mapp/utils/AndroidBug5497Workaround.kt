/*
 * Keeps the content view's height equal to the visible window area. As a result, a full-screen
 * activity's layout shrinks above the soft keyboard and grows back when the keyboard closes.
 */
package com.telvano.mapp.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Full-screen (translucent status bar) activities do not resize for the soft keyboard
 * (Android issue 5497): on every layout pass the content's child is sized to the visible frame.
 */
class AndroidBug5497Workaround private constructor(private val childOfContent: View) {

    companion object {
        @JvmStatic
        fun assistActivity(activity: Activity) {
            val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
            val child = content.getChildAt(0) ?: return
            // The instance is not stored anywhere; the listener added in init holds it for as long
            // as the view's tree observer lives.
            AndroidBug5497Workaround(child)
        }
    }

    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow == usableHeightPrevious) {
            return
        }
        val params = childOfContent.layoutParams ?: return
        val usableHeightSansKeyboard = childOfContent.rootView.height
        val heightDifference = usableHeightSansKeyboard - usableHeightNow
        // A quarter of the root height separates the keyboard from small insets. With root 2000
        // and visible 1100, the difference of 900 exceeds 500, so the height becomes 1100. With
        // visible 1950, the difference is 50, so the full 2000 is restored.
        params.height = if (heightDifference > usableHeightSansKeyboard / 4) {
            // keyboard probably just became visible
            usableHeightSansKeyboard - heightDifference
        } else {
            usableHeightSansKeyboard
        }
        childOfContent.requestLayout()
        usableHeightPrevious = usableHeightNow
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        childOfContent.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }
}
