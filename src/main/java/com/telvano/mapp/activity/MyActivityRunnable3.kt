/*
 * Wraps a call to MyActivity.runDeferred in a Runnable so it can be handed to anything that runs
 * Runnables later. It passes along the activity and fifteen Ref.ObjectRef holders.
 */
package com.telvano.mapp.activity

import kotlin.jvm.internal.Ref

/**
 * The holders are stored, not their contents. runDeferred therefore receives whatever each one
 * holds when run() executes, not what it held when this object was built.
 */
class MyActivityRunnable3(val activity:MyActivity,val updteandroidicon:Ref.ObjectRef<*>,val tianqiicon:Ref.ObjectRef<*>,val redbagicon:Ref.ObjectRef<*>,val newinchicon:Ref.ObjectRef<*>,val needopenlogin:Ref.ObjectRef<*>,val rightbtntxt:Ref.ObjectRef<*>,val rightbtntxtcn:Ref.ObjectRef<*>,val hasinfectioncard:Ref.ObjectRef<*>,val hascriterion:Ref.ObjectRef<*>,val hasvaccine:Ref.ObjectRef<*>,val counteven:Ref.ObjectRef<*>,val counttodo:Ref.ObjectRef<*>,val counttodone:Ref.ObjectRef<*>,val gethot:Ref.ObjectRef<*>,val homelayout:Ref.ObjectRef<*>):Runnable{
    override fun run(){
        // Forwards every constructor argument in declaration order. The parameter order must match
        // runDeferred's signature.
        MyActivity.runDeferred(activity,updteandroidicon,tianqiicon,redbagicon,newinchicon,needopenlogin,rightbtntxt,rightbtntxtcn,hasinfectioncard,hascriterion,hasvaccine,counteven,counttodo,counttodone,gethot,homelayout)
    }

}
