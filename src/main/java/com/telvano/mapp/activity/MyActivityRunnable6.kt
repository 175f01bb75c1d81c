/*
 * Calls MyActivity.runDeferred for one activity when run executes, holding that activity and
 * fifteen Ref.ObjectRef boxes. The boxes themselves are passed on, so values stored in them after
 * construction still reach runDeferred.
 */
package com.telvano.mapp.activity

import kotlin.jvm.internal.Ref

class MyActivityRunnable6(val activity:MyActivity,val blockWithoutShadow:Ref.ObjectRef<*>,val blockWithShadow:Ref.ObjectRef<*>,val redisticlebg:Ref.ObjectRef<*>,val redisticlefg:Ref.ObjectRef<*>,val downloadlocal:Ref.ObjectRef<*>,val updteandroidicon:Ref.ObjectRef<*>,val tianqiicon:Ref.ObjectRef<*>,val newinchicon:Ref.ObjectRef<*>,val rightbtntxt:Ref.ObjectRef<*>,val rightbtntxtcn:Ref.ObjectRef<*>,val settingcn:Ref.ObjectRef<*>,val settingcn2:Ref.ObjectRef<*>,val update:Ref.ObjectRef<*>,val honortoken:Ref.ObjectRef<*>,val layouttab:Ref.ObjectRef<*>):Runnable{
	override fun run(){
		// Forwards the fields in constructor order, which must match runDeferred's parameter
		// order.
		MyActivity.runDeferred(activity,blockWithoutShadow,blockWithShadow,redisticlebg,redisticlefg,downloadlocal,updteandroidicon,tianqiicon,newinchicon,rightbtntxt,rightbtntxtcn,settingcn,settingcn2,update,honortoken,layouttab)
	}

}
