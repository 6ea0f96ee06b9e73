package com.alrebex.ow.core.usage.scanner

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.RequiresApi
import com.alrebex.ActivityTracker
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.core.bean.UsageStatus
import com.alrebex.ow.core.cache.repository.UsageRepository
import com.alrebex.ow.core.manager.TimeLimitManager

/**
 * Scans once a minute on its own HandlerThread, keeping at most one bean per package name.
 */
@RequiresApi(22)
class UsageScanner(private var callback: ((List<UsageBean>) -> Unit)? = null) {

    private val tag = UsageScanner::class.java.name
    private val intervalMillis = 1000 * 60L
    private val lock = Any()
    private val scannableUsageBeanMap = HashMap<String, UsageBean>()

    private val handlerThread = HandlerThread(tag)
    private lateinit var handler: Handler
    private var scanRunnable : Runnable? = null
    @Volatile
    private var scanning = false

    private val statsManager by lazy {
        createUsageStatsManager()
    }

    init {
        UsageRepository.getAllUsageBeans().forEach { usage ->
            scannableUsageBeanMap[usage.packageName] = usage
        }
        startHandlerThread()
    }

    private fun startHandlerThread() {
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    private fun createUsageStatsManager(): UsageStatsManager? {
        return ActivityTracker.getInstance().context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager?
    }

    private fun getUsageStatsManager(): UsageStatsManager? {
        return statsManager
    }

    private fun scanUsage() {

        // A skipped pass loses that minute's events, because each query only looks back one
        // interval.
        if(!TimeLimitManager.hasGlobalAvailableTime()){
            return
        }

        synchronized(lock) {
            val usageStatsManager = getUsageStatsManager() ?: return
            val now = System.currentTimeMillis()
            // The window equals the scan interval; events older than 60 s when a pass runs late
            // are never read.
            val start = now - intervalMillis
            val usageEvents = usageStatsManager.queryEvents(start, now)
            val event = UsageEvents.Event()
            val changedUsageBeans = hashSetOf<String>()
            val usageBeanList = arrayListOf<UsageBean>()

            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event)
                if (!scannableUsageBeanMap.keys.contains(event.packageName)) continue
                // Locked beans gain no time and keep their status until the lock is lifted.
                if(scannableUsageBeanMap[event.packageName]!!.isTaskTimeLock) continue

                // 1: moved to foreground
                if (event.eventType == 1) {
                    scannableUsageBeanMap[event.packageName]!!.apply {
                        usageStatus = UsageStatus.FOREGROUND
                        timeStamp = event.timeStamp
                    }
                }
                // 2: moved to background
                if (event.eventType == 2) {
                    scannableUsageBeanMap[event.packageName]!!.apply {
                        usageStatus = UsageStatus.BACKGROUND
                        // Adds the span since the last recorded timestamp, which is either the
                        // foreground event or the previous pass's end time.
                        usageTime += (event.timeStamp - timeStamp)
                        timeStamp = event.timeStamp
                        changedUsageBeans.add(packageName)
                    }
                }
            }
            // Apps still in the foreground are credited up to now and their timestamp moves to
            // now, so the next pass counts only from here: a timestamp 40000 ms old adds 40000 ms.
            scannableUsageBeanMap.values.forEach { usageBean ->
                if(usageBean.isTaskTimeLock) return@forEach

                if (usageBean.usageStatus == UsageStatus.FOREGROUND) {
                    usageBean.apply {
                        usageTime += (now - timeStamp)
                        timeStamp = now
                        changedUsageBeans.add(packageName)
                    }
                }
            }
            changedUsageBeans.forEach {
                usageBeanList.add(scannableUsageBeanMap[it]!!)
            }
            saveUsages(usageBeanList)
            callback?.invoke(usageBeanList)
        }
    }

    fun start() {
        if (scanning) return
        scanning = true
        scheduleScan()
    }

    private fun scheduleScan() {
        handler.postDelayed(object : Runnable{
            override fun run(){
                scanRunnable = this
                scanUsage()
                scheduleScan()
            }
        }, intervalMillis)
    }

    fun addUsage(usageBean: UsageBean, addSuccessCallback : (UsageBean) -> Unit) {
        synchronized(lock) {
            scannableUsageBeanMap[usageBean.packageName] = usageBean
            UsageRepository.saveUsageBean(usageBean)
            addSuccessCallback(usageBean)
        }
    }

    private fun saveUsages(usageBeans: List<UsageBean>) {
        usageBeans.forEach { UsageRepository.saveUsageBean(it) }
    }

    fun findUsageBean(packageName: String): UsageBean? {
        return scannableUsageBeanMap[packageName]
    }

    fun stop() {
        scanRunnable?.let {
            handler.removeCallbacks(it)
        }
        handlerThread.quit()
    }

    fun upsertUsage(bean: UsageBean) {
        synchronized(lock){
            // An unknown package is stored as given.
            if(!scannableUsageBeanMap.keys.contains(bean.packageName)){
                scannableUsageBeanMap[bean.packageName] = bean
                UsageRepository.saveUsageBean(bean)
                return
            }
            scannableUsageBeanMap[bean.packageName]?.let {
                // A known bean is replaced only when more steps are finished or the available time
                // changed; otherwise the in-memory bean and its accumulated usage time are kept.
                if(it.finishedStep < bean.finishedStep || it.taskAvailableTime != bean.taskAvailableTime){
                    scannableUsageBeanMap[bean.packageName] = bean
                    UsageRepository.saveUsageBean(bean)
                    return
                }
            }
        }
    }

    fun upsertUsages(usageList : List<UsageBean>){
        usageList.forEach {
            upsertUsage(it)
        }
    }

}
