package com.telvano.mapp.base

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.telvano.mapp.R

/**
 * Screen with a plain toolbar (centred title, optional back arrow) above the subclass layout,
 * which is inflated into base_content. Subclasses give the layout and set themselves up in
 * startAction().
 */
abstract class BaseActivity : AppCompatActivity() {

    companion object {
        /** Shared scratch map between screens (cleared when the app exits from MyActivity). */
        @JvmStatic
        val hashMap = HashMap<String, Any>()
    }

    /** What a picked image is for (request 233): "2" the avatar, else the VIP page's own type. */
    var imgtype = ""

    abstract fun setLayoutId(): Int

    abstract fun startAction()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        layoutInflater.inflate(setLayoutId(), findViewById<FrameLayout>(R.id.base_content), true)
        startAction()
    }

    fun setTitleCenter(title: String) {
        findViewById<TextView>(R.id.title_text).text = title
    }

    /** Shows a back arrow in the toolbar that closes this screen. */
    fun showLeftBackButton() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_revert)
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
