/*
 * First-run consent gate shown before MyActivity. The "fristload" flag in the "check" preferences
 * decides the path. While it is true, the d_xieyi panel offers decline (finish), accept and links
 * to the agreement and privacy pages. Accepting stores false and calls goMain, and later launches
 * call goMain directly. goMain enables JCollectionAuth, finishes a duplicate launcher instance,
 * records state in AppStatusManager and forwards any urlstr extra to MyActivity. A restored
 * instance instead relaunches SchemeActivity.
 */
package com.telvano.mapp.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.jiguang.api.utils.JCollectionAuth
import com.telvano.mapp.AppStatusManager
import com.telvano.mapp.R
import com.telvano.mapp.config.setIsfirstsetup
import java.util.Date

class SplashActivity : AppCompatActivity() {

    private var editor: SharedPreferences.Editor? = null
    private var sharepreferences: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) { //存在savedInstanceState时，交给SchemeActivity在新任务中重新启动
            val intent = Intent(this, SchemeActivity::class.java)
            // NEW_TASK together with CLEAR_TASK discards the existing task before SchemeActivity
            // starts, so activities restored by the system are not kept.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            return
        }
        setContentView(R.layout.activity_splash)
        sharepreferences = getSharedPreferences("check", Context.MODE_PRIVATE)
        editor = sharepreferences?.edit()
        // The default of true means a fresh install or cleared data counts as a first launch; only
        // agree ever writes false.
        val fristload = sharepreferences?.getBoolean("fristload", true) as Boolean
        if (fristload) {
            setIsfirstsetup("1")
            // Declining just finishes without storing anything, so the consent panel appears again
            // on the next launch.
            findViewById<TextView>(R.id.b_bottom1).setOnClickListener { quit() }
            findViewById<TextView>(R.id.b_bottom2).setOnClickListener { agree() }
            findViewById<TextView>(R.id.t_xieyi).setOnClickListener {
                startActivity(
                    Intent(
                        this@SplashActivity,
                        XieYiActivity::class.java
                    )
                )
            }
            findViewById<TextView>(R.id.t_yinsi).setOnClickListener {
                startActivity(
                    Intent(
                        this@SplashActivity,
                        YinSiActivity::class.java
                    )
                )
            }
            findViewById<LinearLayout>(R.id.d_xieyi).visibility = View.VISIBLE
        } else {
            goMain()
        }
    }

    fun goMain() {
        JCollectionAuth.setAuth(this@SplashActivity, true);
        // If this activity is not the task root and was started by the launcher's MAIN intent, the
        // app's task is already running, so finishing reveals it instead of opening a second
        // MyActivity.
        if (!this.isTaskRoot) {
            //获取当前这个链接的intent
            val intent = this.intent;
            if (intent != null ) {
                //获取该intent携带的action
                val action = intent.getAction();
                if ( intent.hasCategory( Intent.CATEGORY_LAUNCHER) &&  Intent.ACTION_MAIN == action) {
                    //关闭当前页面
                    this.finish();
                    return;
                }
            }
        }
        // Both values are set before MyActivity is started; the duplicate-launch path above
        // returns before reaching them.
        AppStatusManager.getInstance().lastReqDate = Date()
        AppStatusManager.getInstance().appStatus = 1
        // A missing extra becomes an empty string, so MyActivity always receives urlstr.
        val urlstr = intent.getStringExtra("urlstr") ?: ""
        val mainAct = Intent(this@SplashActivity, MyActivity::class.java)

        mainAct.putExtra("urlstr", urlstr)
        mainAct.putExtra("newtype", "0")

        startActivity(mainAct)
        finish()
    }

    /**
     * 退出
     */
    fun quit() {
        finish()
    }

    /**
     * 同意
     */
    fun agree() {
        editor?.putBoolean("fristload", false) //第一次已经使用完毕，下次不进入这个界面
        // commit writes synchronously, so the flag is saved before goMain finishes this activity.
        editor?.commit()
        findViewById<LinearLayout>(R.id.d_xieyi).visibility = View.GONE
        goMain()
    }
}
