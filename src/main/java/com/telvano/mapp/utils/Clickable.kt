package com.telvano.mapp.utils

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View

/** A span that hands clicks to [listener]. */
class Clickable(private val listener: View.OnClickListener, context: Context) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener.onClick(widget)
    }
}
