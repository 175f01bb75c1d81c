package com.telvano.mapp.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.telvano.mapp.R
import com.telvano.mapp.bean.GetUserActivityUrl
import com.telvano.mapp.mapper.UserMapper
import com.telvano.mapp.requestbean.UploadMemberUserImgRequest
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack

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

    /**
     * 233: the image picked through CheckImgPermission (PhotoPicker, data.data) is uploaded with
     * UploadMemberUserImg as imgtype; its URL goes to onImgUploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != 233 || resultCode != Activity.RESULT_OK || uri == null) return
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        val user = BaseApplication.getUser(this).memberUser.listitem
        val request = UploadMemberUserImgRequest()
        request.memberno = user.memberNo
        request.mob = user.mob
        request.type = imgtype
        request.imgData = Base64.encodeToString(bytes, Base64.NO_WRAP)
        // the answer carries the stored image's url, as GetUserActivityUrl does
        UserMapper.UploadMemberUserImg(request, object : OkGoStringCallBack<GetUserActivityUrl>(this, GetUserActivityUrl::class.java) {
            override fun onSuccess2Bean(bean: GetUserActivityUrl) {
                onImgUploaded(bean.url)
            }
        })
    }

    /** The picked image is stored at url: the screen shows it or hands it on. */
    open fun onImgUploaded(url: String) {}
}
