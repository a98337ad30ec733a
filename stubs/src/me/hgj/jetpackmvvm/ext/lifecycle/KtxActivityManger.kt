// Stand-in replacement for JetpackMvvm (me.hgj.jetpackmvvm), written from this app's calls; not the library's code.

package me.hgj.jetpackmvvm.ext.lifecycle

import android.app.Activity
import java.util.LinkedList

/**
 * The live activities, oldest first: BaseVmDbActivity adds each in onCreate and removes it in
 * onDestroy.
 */
object KtxActivityManger {

    private val mActivityList = LinkedList<Activity>()

    /** The newest live activity. */
    val currentActivity: Activity?
        get() = mActivityList.lastOrNull()

    /** The oldest live activity. */
    val firstActivity: Activity?
        get() = mActivityList.firstOrNull()

    /** Whether only one activity is alive. */
    fun isLast(): Boolean {
        return mActivityList.size == 1
    }

    internal fun pushActivity(activity: Activity) {
        mActivityList.add(activity)
    }

    internal fun popActivity(activity: Activity) {
        mActivityList.remove(activity)
    }
}
