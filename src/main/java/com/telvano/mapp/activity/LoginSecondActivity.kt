/*
 * Completes a WeChat or QQ login by binding it to a phone number. The user enters a mobile number,
 * requests a code, and submits both together with the openId and UnionType passed in the intent.
 * onCreate first reports the page visit through PageDot, including a push token from the SDK that
 * matches the device maker. It then builds the form and loads the support phone number. A
 * successful bind stores the returned user in BaseApplication and finishes with RESULT_OK for the
 * caller.
 */
package com.telvano.mapp.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.facebook.drawee.view.SimpleDraweeView
import com.heytap.msp.push.HeytapPushManager
import com.jaeger.library.StatusBarUtil
import com.telvano.mapp.AppStatusManager
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.GetCSLink
import com.telvano.mapp.bean.LoginBean
import com.telvano.mapp.bean.RootBean
import com.telvano.mapp.config.KEFUDIANHUA
import com.telvano.mapp.config.isfirstsetup
import com.telvano.mapp.config.tttoken
import com.telvano.mapp.mapper.UserMapper
import com.telvano.mapp.requestbean.BindUnionLoginRequset
import com.telvano.mapp.requestbean.GetCSLinkRequset
import com.telvano.mapp.requestbean.GetUnionCodeRequset
import com.telvano.mapp.requestbean.PageDotRequset
import com.telvano.mapp.utils.PageDotCallback
import com.telvano.mapp.utils.StringUtils
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.telvano.mapp.utils.setDimenHeight
import com.meizu.cloud.pushsdk.PushManager
import com.xiaomi.mipush.sdk.MiPushClient

import java.util.Date
import java.util.Locale

class  LoginSecondActivity:AppCompatActivity(){
	override fun onCreate(savedInstanceState:Bundle?){
		super.onCreate(savedInstanceState)

		// A saved state means the process was rebuilt. Instead of restoring this screen, the app
		// restarts from SchemeActivity in a new, cleared task, and nothing below runs.
		if(savedInstanceState !=null){
			var	intent=Intent(this, SchemeActivity::class.java);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent)
			return
		}

		val pagename=this::class.java.simpleName

		var manufacturer= Build.MANUFACTURER
		// Lower-cased so the maker checks below match regardless of case. A null or empty maker
		// becomes "", which matches no branch.
		manufacturer= if(manufacturer !=null && manufacturer.isNotEmpty())manufacturer.lowercase(Locale.getDefault())else ""
		// Each lookup runs only while the shared tttoken is still empty, so a token that is
		// already stored is kept. SDK exceptions are swallowed and leave the token empty.
		if(tttoken == "" && manufacturer == "xiaomi"){
			try{var tokenxiaomi=MiPushClient.getRegId(this)
				if(tokenxiaomi !=null)tttoken=tokenxiaomi
			}catch(e:Exception){}
		}
		// These three maker strings share the HeytapPushManager id.
		if(tttoken == "" && (manufacturer == "oppo"||manufacturer == "oneplus"||manufacturer == "realme")){
			try{ tttoken=HeytapPushManager.getRegisterID()}catch(e:Exception){}
		}
		if(tttoken == "" && manufacturer == "meizu"){
			try{var tokenmeizu= PushManager.getPushId(this)
				if(tokenmeizu !=null)tttoken=tokenmeizu}catch(e:Exception){}
		}
		// The page-visit report carries the user, app version, push token, maker and isfirstsetup
		// flag. pageName is fixed to "h" and pageNameCN is this class's simple name.
		val request= PageDotRequset()
		// getUser answers a blank user (memberNo "") when none is stored, so `!!` holds.
		request.memberno=BaseApplication.getUser(this)!!.memberUser.listitem.memberNo
		request.mob=BaseApplication.getUser(this)!!.memberUser.listitem.mob
		request.pageName="h"
		request.pageNameCN=pagename
		request.params=""
		request.version= StringUtils.getVerName(this)

		request.jgregid=""
		request.tttoken=tttoken
		request.phonetype=manufacturer
		request.spreadfrom= ""
		request.isfirstsetup=isfirstsetup
		UserMapper.PageDot(request, PageDotCallback(this, RootBean::class.java))



		setContentView(R.layout.activity_login_second)
		findViewById<ImageView>(R.id.left_icon).setVisibility(View.VISIBLE)
		// The greeting names the login type: isWECHAT true gives the WeChat wording, and anything
		// else gives the QQ wording.
		if(intent.getBooleanExtra("isWECHAT",false)){
			findViewById<TextView>(R.id.jjj).setText("Hi,欢迎来到"+resources.getString(R.string.app_name)+",完善信息后可以使用微信一键登录哦!")
		}else{
			findViewById<TextView>(R.id.jjj).setText("Hi,欢迎来到"+resources.getString(R.string.app_name)+",完善信息后可以使用QQ一键登录哦!")
		}
		findViewById<ImageView>(R.id.left_icon).setOnClickListener{
			finish()
		}
		StatusBarUtil.setTranslucentForImageView(this, null)
		// Any exception while setting the "img" avatar is ignored.
		try{findViewById<SimpleDraweeView>(R.id.img).setImageURI(intent.getStringExtra("img"))}catch(e:Exception){}
		// KEFUDIANHUA is read when the button is tapped, so once GetCSLink below has answered, the
		// dialer gets the server's number.
		findViewById<LinearLayout>(R.id.kefu).setOnClickListener{
			startActivity(Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+KEFUDIANHUA)))
		}
		setDimenHeight(this,findViewById<ImageView>(R.id.img_fake_dimen))
		// Overwrites the shared support number with linkMob when the request succeeds. Until then
		// the existing value stays in use.
		UserMapper.GetCSLink(GetCSLinkRequset(),object:OkGoStringCallBack<GetCSLink>(this,GetCSLink::class.java,false,true){
			override fun onSuccess2Bean(bean:GetCSLink){
				KEFUDIANHUA=bean.linkMob
			}
		})
		findViewById<TextView>(R.id.yangzhengma_btn).setOnClickListener{
			// Only the length is checked. Exactly 11 characters passes; a 10-digit entry, for
			// example, is refused with a toast.
			if(findViewById<EditText>(R.id.shoujihao).text.toString().length != 11){
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
				return@setOnClickListener
			}
			UserMapper.GetUnionCode(GetUnionCodeRequset().apply{
				mob=findViewById<EditText>(R.id.shoujihao).text.toString()
			},object:OkGoStringCallBack<RootBean>(this,RootBean::class.java,false,true,false){
				override fun onSuccess2Bean(bean:RootBean){
					findViewById<TextView>(R.id.yangzhengma_btn).setText("已发送")
				}
			})
		}
		// Submitting needs an 11-character number and a non-empty code. openId and UnionType must
		// be in the intent, or !! throws on tap.
		findViewById<TextView>(R.id.wancheng_zhuce_btn).setOnClickListener{
			if(findViewById<EditText>(R.id.shoujihao).text.toString().length != 11){
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
				return@setOnClickListener
			}
			if(findViewById<EditText>(R.id.yangzhengma_ed).text.toString().length == 0){
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
				return@setOnClickListener
			}
			UserMapper.BindUnionLogin(BindUnionLoginRequset().apply{
				mob=findViewById<EditText>(R.id.shoujihao).text.toString()
				code=findViewById<EditText>(R.id.yangzhengma_ed).text.toString()
				openId=intent.getStringExtra("openId")!!
				unionType=intent.getStringExtra("UnionType")!!
			},object:OkGoStringCallBack<LoginBean>(this,LoginBean::class.java,false,true,false){
				override fun onSuccess2Bean(bean:LoginBean){
					// The returned LoginBean becomes the current user before the caller gets
					// RESULT_OK, so the caller can read the new user at once.
					BaseApplication.setUser(this@LoginSecondActivity,bean)
					setResult(RESULT_OK,Intent())
					finish()
				}
			})
		}
	}

	override fun onResume(){
		super.onResume()
		val before:Date=AppStatusManager.getInstance().LastReqDate;
		val reloadMins=AppStatusManager.getInstance().getReloadMins();
		val limit=Date(System.currentTimeMillis()-reloadMins*60*1000);
	}
}
