/*
 * Hides the soft keyboard using the window token of the given EditText.
 */
package com.telvano.mapp.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyBoardUtils {

    /** Hides the soft keyboard shown for [editText]. */
    @JvmStatic
    fun closeKeybord(editText: EditText, context: Context) {
        // Returns without effect if the system service is not an InputMethodManager.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
