package com.telvano.mapp.utils

import android.content.Context

object StringUtils {

    /** The app's versionName, or "" when it cannot be read. */
    @JvmStatic
    fun getVerName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
