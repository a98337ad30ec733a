/*
 * Keeps app-wide UI state and runs the download of an app update package, showing its progress in
 * a notification and starting the installer when it finishes. startDownload reuses, restarts or
 * replaces one DownloadTask. That task's state flow is collected in viewModelScope, copied into
 * downloadState and handled by onDownloadState. Downloading states build the notification channel
 * and builder on demand in updateProgress, and success or failure delete the channel through
 * removeNotification. Device deletions run in viewModelScope against the database DAO.
 */
package com.wl.earbuds.viewmodel

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.DkDatabaseUtil
import com.wl.db.model.DkDevice
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.data.LanguageUpdate
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.RxIntentTool
import com.wl.earbuds.utils.ext.mlog
import com.wl.resource.R

import java.io.File

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.getNotificationManager

import zlc.season.downloadx.State
import zlc.season.downloadx.core.DownloadTask
import zlc.season.downloadx.download

class AppViewModel : BaseViewModel() {

    /**
     * Five seconds in milliseconds: 5 * 1000 = 5000.
     */
    var mFreezeInterval = 5L * 1000L
    val languageState: UnPeekLiveData<LanguageUpdate> = UnPeekLiveData()

    val earbudsUpgradeState: UnPeekLiveData<Boolean> = UnPeekLiveData()

    //是否需要开启设备控制连接
    val openDeviceState: UnPeekLiveData<Boolean> = UnPeekLiveData()

    var mIgnoreUpgrade: Boolean = false
    var mLastSwitchTime: Long = 0L

    var downloadTask: DownloadTask? = null
    var downloadState: UnPeekLiveData<State> = UnPeekLiveData()

    var mNotificationBuilder: NotificationCompat.Builder? = null
    var mNotification: Notification? = null

    fun updateLanguage(languageUpdate: LanguageUpdate) {
        languageState.value = languageUpdate
    }

    fun observeLanguage(owner: LifecycleOwner, observer: Observer<LanguageUpdate>) {
        languageState.observe(owner, observer)
    }

    fun startDownload(appVersion: AppVersionResponse) {
        mlog(this, "startDownload")
        val path = appVersion.filePath
        // A task that exists and has not failed is reused. If it succeeded, the installer is
        // started again when the file still exists; otherwise the task is cleared and the method
        // calls itself once to build a new one. A task in any other state keeps running, and the
        // call just returns.
        if (downloadTask != null && downloadState.value !is State.Failed) {
            if (downloadState.value is State.Succeed) {

                // The task is read through the app-wide appViewModel instance, not through this.
                val file = appViewModel.downloadTask!!.file()
                if (file != null && file.exists()) {
                    downloadFinish(file)
                } else {
                    // The file was deleted since: download it again.
                    downloadTask = null
                    startDownload(appVersion)
                }
            }
            return
        } else {
            // Reached when there is no task or the task failed. A failed task for the same URL is
            // restarted in place rather than replaced.
            if (downloadTask != null && downloadTask!!.param.url == path) {
                downloadTask?.start()

                return
            }
            // A previous task for a different URL is stopped before the new task takes its place.
            downloadTask?.stop()

            // The task is only stored after its state observer is attached and it has been started
            downloadTask = viewModelScope.download(path).apply {
                state()
                    .onEach {
                        // The state is published before onDownloadState reacts, so observers and
                        // the reuse check in startDownload already see it.
                        downloadState.value = it
                        onDownloadState(it)
                    }
                    .launchIn(viewModelScope)
                start()
            }
            mlog(this, "downloadTask: ${appViewModel.downloadTask}")
        }
    }


    fun deleteDkDevice(device: DkDevice) {
        viewModelScope.launch {
            // Runs asynchronously; if the DAO is null, nothing is deleted.
            DkDatabaseUtil.dkDeviceDao?.deleteDkDevice(device.id)

        }
    }

    fun deleteAllDevice() {
        viewModelScope.launch {
            DkDatabaseUtil.dkDeviceDao?.deleteAll()

        }
    }

    /**
     * Succeed installs from the file, Failed clears the notification, Downloading refreshes the
     * progress, and the other states only log or do nothing.
     */
    private fun onDownloadState(state: State) {
        when (state) {
            is State.Succeed -> {
                mlog(this, "downloadTask: ${appViewModel.downloadTask}")
                // Both !! need the task and its file to exist when Succeed arrives; otherwise a
                // NullPointerException is thrown inside the collector.
                downloadFinish(appViewModel.downloadTask!!.file()!!)
            }

            is State.Failed -> {
                mlog(this, "download Failed")
                removeNotification()
            }
            is State.Downloading -> {
                updateProgress(state)
            }
            is State.Stopped -> {
                mlog(this, "download Stopped")
            }
            is State.Waiting -> {
                mlog(this, "download Waiting")
            }
            is State.None -> {
            }
        }
    }

    private val NOTIFICATION_ID = 1


    /**
     * Creates the low-importance channel first, then a builder that starts at 0 of 100 with
     * maximum priority and no auto-cancel.
     */
    private fun initNotification() {
        val manager = getNotificationManager(appContext)
        manager?.let {
            it.createNotificationChannel(NotificationChannel(Constants.NOTIFICATION_CHANNEL_ID, "notify", NotificationManager.IMPORTANCE_LOW))
        }

        mNotificationBuilder = NotificationCompat.Builder(appContext, Constants.NOTIFICATION_CHANNEL_ID)
            .setContentTitle(appContext.getString(R.string.downloading))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(appContext.resources, R.mipmap.ic_icon_app))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(false)
            .setChannelId(Constants.NOTIFICATION_CHANNEL_ID)
            .setContentText(appContext.getString(R.string.download_progress, 0))
            .setProgress(100, 0, false);

    }

    private fun updateProgress(state: State) {

        if (mNotificationBuilder == null) {
            initNotification()
        } else {
            // The channel is recreated when it is missing, because removeNotification deletes the
            // whole channel; a later download would otherwise post to a channel that no longer
            // exists.
            if (getNotificationManager(appContext)?.getNotificationChannel(Constants.NOTIFICATION_CHANNEL_ID) == null) {
                initNotification()
            }
        }

        mNotificationBuilder?.let {
            // percent() is truncated to an Int, so 42.7 becomes 42. That value is used both as the
            // bar position out of 100 and as the text argument.
            it.setProgress(100, state.progress.percent().toInt(), false)
                .setContentText(appContext.getString(R.string.download_progress, state.progress.percent().toInt()))

            mNotification = it.build()
            // Every update reuses NOTIFICATION_ID, so each new notification replaces the one
            // before it.
            getNotificationManager(appContext)?.notify(NOTIFICATION_ID, mNotification!!)
        }
    }

    private fun removeNotification() {
        val manager = NotificationManagerCompat.from(appContext)
        // Deletes the channel instead of cancelling NOTIFICATION_ID, which is why updateProgress
        // checks that the channel exists before posting.
        manager.deleteNotificationChannel(Constants.NOTIFICATION_CHANNEL_ID)

    }

    private fun downloadFinish(file: File) {
        // The progress notification is cleared before the install intent for the file's path is
        // launched from the application context.
        removeNotification()
        appContext.startActivity(RxIntentTool.getInstallAppIntent(appContext, file.path))
    }
}
