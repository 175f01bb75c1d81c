package com.telvano.mapp.utils

import android.content.res.Resources
import android.util.DisplayMetrics

object DisUtil {

    /** Undoes the user's "display size" setting: the resources go back to the device's own density. */
    @JvmStatic
    fun disabledDisplayDpiChange(res: Resources) {
        val stable = DisplayMetrics.DENSITY_DEVICE_STABLE
        val config = res.configuration
        if (stable <= 0 || config.densityDpi == stable) {
            return
        }
        config.densityDpi = stable
        @Suppress("DEPRECATION")
        res.updateConfiguration(config, res.displayMetrics)
    }
}
