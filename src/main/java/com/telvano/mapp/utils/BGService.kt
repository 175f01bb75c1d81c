package com.telvano.mapp.utils

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.telvano.mapp.PermitUtils.shownotify

/**
 * Background service started by StartNotifyTimer: shows the location notice every 30 s.
 */
class BGService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        shownotify()
        return START_STICKY
    }
}
