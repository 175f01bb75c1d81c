/*
 * Runs a one-shot update. showDownloadDialog builds a progress dialog that cannot be cancelled and
 * starts the download. The OkHttp callback streams the body to update.apk and posts each percent
 * change to the main thread. On success the dialog closes and an install prompt opens. Any
 * failure, whether from the network, a bad status or writing the file, ends in one path that
 * closes the dialog and shows a toast.
 */
package com.telvano.mapp.utils

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.FileProvider
import com.lzy.okgo.OkGo
import com.lzy.okgo.utils.HttpUtils
import com.telvano.mapp.config.getStr_downurl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads the APK at the URL stored by setStr_downurl with a progress dialog, then offers to
 * install it through the manifest's FileProvider. OkGo's client is used, so the sztly.service rewrite applies.
 */
class SoftUpdate(private val mContext: Context) {
    /**
     * Both are set by showDownloadDialog and touched from the callback only through
     * HttpUtils.runOnUiThread.
     */
    private var mProgress: ProgressBar? = null
    private var mDownloadDialog: AlertDialog? = null

    fun showDownloadDialog() {
        mProgress = ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal)
        // The 0..100 range lets the computed percent go in directly.
        mProgress!!.max = 100
        mProgress!!.setPadding(40, 30, 40, 30)
        mDownloadDialog = AlertDialog.Builder(mContext)
            .setTitle("正在下载更新")
            .setView(mProgress)
            .setCancelable(false)
            .show()
        downloadApk()
    }

    private fun downloadApk() {
        // The file name is fixed in the app's external files dir, so each download overwrites the
        // previous APK.
        val apkFile = File(mContext.getExternalFilesDir(null), "update.apk")
        val request = Request.Builder().url(getStr_downurl()).build()
        // enqueue runs the callbacks on a background thread, so every view update is wrapped in
        // runOnUiThread.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                HttpUtils.runOnUiThread {
                    mDownloadDialog?.dismiss()
                    Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (!response.isSuccessful) throw IOException("HTTP " + response.code())
                    val body = response.body()!!
                    // This is -1 when the server sends no length; progress then stays 0 until the
                    // final jump to 100.
                    val total = body.contentLength()
                    body.byteStream().use { input ->
                        FileOutputStream(apkFile).use { output ->
                            val buf = ByteArray(8192)
                            var count = 0L
                            var last = -1
                            var len = input.read(buf)
                            while (len != -1) {
                                output.write(buf, 0, len)
                                count += len
                                // The percent is an integer: 1,000,000 of 2,000,000 bytes gives
                                // 50. count * 100 is computed in Long, so large files do not
                                // overflow.
                                val progress = if (total > 0) (count * 100 / total).toInt() else 0
                                // Posts only when the percent changes: since last starts at -1 and
                                // progress never falls, there are at most 101 posts rather than
                                // one per 8 KB buffer.
                                if (progress != last) {
                                    last = progress
                                    HttpUtils.runOnUiThread { mProgress?.progress = progress }
                                }
                                len = input.read(buf)
                            }
                        }
                    }
                    // This runs after both streams are closed, so the file is complete before the
                    // install prompt appears.
                    HttpUtils.runOnUiThread {
                        mProgress?.progress = 100
                        mDownloadDialog?.dismiss()
                        showInstallDialog(apkFile)
                    }
                } catch (e: Exception) {
                    // Reuses the failure path so the dialog closes and the toast shows; non-IO
                    // errors are wrapped to fit its signature.
                    onFailure(call, if (e is IOException) e else IOException(e))
                }
            }
        })
    }

    private fun showInstallDialog(apkFile: File) {
        AlertDialog.Builder(mContext)
            .setTitle("下载完成")
            .setMessage("新版本已下载完成，是否立即安装？")
            .setPositiveButton("安装") { _, _ -> installApk(apkFile) }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun installApk(apkFile: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // a content: uri (file: uris may not leave the app); the APK lies under file_paths.xml's external path
        val uri = FileProvider.getUriForFile(mContext, mContext.packageName + ".fileprovider", apkFile)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // NEW_TASK allows a non-Activity context; the read grant lets the installer open the
        // content: uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            mContext.startActivity(intent)
        } catch (e: Exception) {
            // If no activity can take the intent, or the start is refused, the user gets a toast
            // instead of the exception propagating.
            Toast.makeText(mContext, "无法打开安装程序", Toast.LENGTH_SHORT).show()
        }
    }
}
