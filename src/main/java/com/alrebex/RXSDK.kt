/*
 * Runs SDK initialization once and exposes the public entry points. init hands the work to
 * TaskExecutor, and initSdk queues the caller's listener and rejects missing GDPR consent or an
 * empty app ID. It answers at once if the SDK is already initialized; otherwise, under initLock,
 * it marks the state as in progress, records the new-user flag and a persistent uid, sets up the
 * components, and loads settings from a valid cache or the network. Both paths end in
 * notifyInitSuccess or notifyInitFailure, which set initState, then call and remove every queued
 * listener under listenerLock.
 */
package com.alrebex

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.alrebex.cache.database.AppDatabase
import com.alrebex.core.SettingParser
import com.alrebex.core.ReflectiveSdkAd
import com.alrebex.http.HttpClient
import com.alrebex.http.IHttpEnvironment
import com.alrebex.out.RXSdkAd
import com.alrebex.rcommonlib.ext.md5
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.tools.LocationManager
import com.alrebex.rcommonlib.tools.TaskExecutor
import com.alrebex.rcommonlib.utils.ActionDispatcher
import com.alrebex.rcommonlib.utils.DeviceUtils
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.rcommonlib.utils.getInt
import com.alrebex.rcommonlib.utils.getString
import com.alrebex.rcommonlib.utils.putInt
import com.alrebex.rcommonlib.utils.putString
import com.alrebex.track.EventTracker
import com.alrebex.tools.ParamBuilder
import com.alrebex.tools.PostInitTask
import com.alrebex.tools.eventagent.EventTrackInvoke
import com.alrebex.tools.trace.TraceAgent
import com.alrebex.utils.GdprHelper
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * SDK管理类，主要作用：
 *      1.SDK初始化，拉取配置；
 *      2.向SDK外提供接口。
 */
object RXSDK {

    /**设备的唯一标识, 由rx生成*/
    private var rxUid = ""
    /**
     * 初始化状态：0 未初始化，1 初始化成功，2 初始化失败，3 初始化中。
     */
    @Volatile
    @JvmField
    internal var initState = 0
    /**
     * Set by checkNewUser on each init attempt and true only when the stored flag was still 0, so
     * a retry after a failed first attempt already sees false.
     */
    private var isNewUser = false

    /**接入方提供的AppID*/
    private var appId: String? = null
    /**是否通过gdpr授权 true: 通过, false: 不通过*/
    private var gdprAuth = true

    fun getAppID(): String? {
        return appId
    }

    fun getGDPRAuth(): Boolean {
        return gdprAuth
    }

    /**
     * Read only at the start of initSdk, so it must be set before init to take effect; turning it
     * off later does not undo an initialization.
     */
    fun setGDPRAuth(gdprAuth: Boolean) {
        this.gdprAuth = gdprAuth
    }

    fun getRXUid() = rxUid

    /**
     * 初始化结果的监听列表
     */
    internal val initListeners = mutableListOf<RXSDKInitListener>()
    /**
     * 用来防止初始化的时候被二次调用，关键还是保证init方法，只被调用一次。
     */
    private val initLock = Any()
    /**
     * 监听列表的保护锁。
     */
    private val listenerLock = Any()

    /**
     * 这个是Init的核心方法，SDK初始化
     */
    private fun initSdk(initListener: RXSDKInitListener?, appId: String) {
        // The listener is queued before any check, so a caller arriving while initState is 3 is
        // answered later by notifyInitSuccess or notifyInitFailure; each early-return branch below
        // answers and removes the listener itself.
        initListener?.let {
            synchronized(listenerLock) {
                initListeners.add(it)
            }
            RXLogUtil.d("setting RXSDKInitListener success, initListener != null")
        }

        if (!gdprAuth) {
            GdprHelper.handleNoAuth()
            synchronized(listenerLock) {
                initListener?.onSDKInitFailure(RXError.NO_GDPR_AUTH)
                if (initListeners.contains(initListener)) {
                    initListeners.remove(initListener)
                }
            }
            return
        }

        if (isInitialized()) {
            synchronized(listenerLock) {
                initListener?.onSDKInitSuccess()
                if (initListeners.contains(initListener)) {
                    initListeners.remove(initListener)
                }
            }
            return
        }

        if (TextUtils.isEmpty(appId)) {
            synchronized(listenerLock) {
                initListener?.onSDKInitFailure(RXError.EMPTY_APP_ID)
                if (initListeners.contains(initListener)) {
                    initListeners.remove(initListener)
                }
            }
            return
        }

        // Quick check without the lock; the repeat inside initLock stops two concurrent calls from
        // both starting. A state of 2 (failed) passes both checks, so calling init again retries.
        if (initState == 3) {
            return
        }

        synchronized(initLock) {
            if (initState == 3) {
                return
            }
            initState = 3

            this.appId = appId

            RXLogUtil.d("setting appid success, appid:${this.appId}")
            // Order matters: initComponents puts isNewUser and rxUid into the EventTracker common
            // parameters, and fetchSettings needs HttpClient to be initialized already.
            checkNewUser()
            initRxUid()
            initComponents()
            fetchSettings()
        }

    }

    /**
     * 对外的初始化入口
     */
    fun init(appId: String, listener: RXSDKInitListener?) {
        // Returns at once because all checks and setup run in a TaskExecutor task, so the result
        // reaches the caller only through the listener.
        TaskExecutor.execute { initSdk(listener, appId) }
    }

    fun isInitialized(): Boolean {
        return initState == 1
    }

    /**
     * 标志config是否成功拉去下来。
     */
    private val configLoaded = AtomicBoolean(false)

    /**
     * Drains the queue with the iterator, so each waiting listener is called once and removed.
     * isFirst is true after a network fetch and false when cached settings were used. PostInitTask
     * runs only on success.
     */
    internal fun notifyInitSuccess(isFirst: Boolean) {
        ActionDispatcher.dispatch(configLoaded.get()) {
            initState = 1
            synchronized(listenerLock) {
                val iterator = initListeners.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onSDKInitSuccess()
                    iterator.remove()
                }
            }
            EventTracker.getInstance().trackEvent(
                "rx_init_success",
                mutableMapOf<String, Any>().apply { put("is_first", isFirst) }
            )
            PostInitTask().execute(ActivityTracker.getInstance().context)
        }
    }

    /**
     * Every cause reaches listeners as BAD_INIT_RESPONSE: a network error, a bad HTTP code, a
     * status other than 1, or a parse exception.
     */
    internal fun notifyInitFailure() {
        ActionDispatcher.dispatch(configLoaded.get()) {
            initState = 2
            synchronized(listenerLock) {
                val iterator = initListeners.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onSDKInitFailure(RXError.BAD_INIT_RESPONSE)
                    iterator.remove()
                }
            }
            EventTracker.getInstance().trackEvent(
                "rx_init_failure",
                mutableMapOf<String, Any>().apply { put("is_first", false) }
            )
        }
    }

    /**
     * 检测是否是本安装周期第一次加载SDK
     *
     */
    private fun checkNewUser() {
        // A stored 0, or no stored value, means the first load since install; the flag is then set
        // to 1 so later inits see an existing user.
        isNewUser = getInt(
            ActivityTracker.getInstance().context,
            "sp_sdk", "sp_sdk_is_new_user", 0
        ) == 0
        if (isNewUser) {
            putInt(
                ActivityTracker.getInstance().context,
                "sp_sdk", "sp_sdk_is_new_user", 1
            )
        }
    }

    /**
     * Uses the uid already in memory, then the persisted one. Only when both are empty is a new
     * one made, as the MD5 of the current time, device info, device ID and appId, and it is
     * written back so it survives restarts.
     */
    private fun initRxUid() {
        if (rxUid.isEmpty()) {
            val context = ActivityTracker.getInstance().context
            rxUid = getString(context, "rx_user","rx_uid","")
            if (rxUid.isEmpty()) {
                rxUid = (
                    System.currentTimeMillis().toString()
                            + DeviceUtils.getDeviceInfo()
                            + DeviceUtils.getDeviceId(context)
                            + appId
                ).md5()
                putString(context, "rx_user", "rx_uid", rxUid)
            }
        }
    }

    /**
     * 初始化sdk中各个组件。
     */
    private fun initComponents() {
        //HttpClient 网络请求封装类
        HttpClient.init(HttpEnvironment())

        LocationManager.init(ActivityTracker.getInstance().context)

        ParamBuilder.build()
        EventTrackInvoke.init(ActivityTracker.getInstance().context, appId)
        TraceAgent.apply {
            init(ActivityTracker.getInstance().context.applicationContext as Application)
            setCommonProperty("RXSDK_APPID", appId!!)
            setCommonProperty("RXSDK_VERSION", "3011")
        }
        // The parameters from ParamBuilder.build() are extended with new_user (1 or 0) and rxuid
        // before they are handed to EventTracker as its common parameters.
        EventTracker.getInstance().init(
            ActivityTracker.getInstance().context.applicationContext,
            commonParams = ParamBuilder.build().apply {
                put("new_user", if (isNewUser) 1 else 0)
                put("rxuid", rxUid)
            }
        )
    }

    /**
     * 拉取配置信息
     */
    private fun fetchSettings() {
        // Valid, non-empty cached settings skip the network and report success with isFirst false;
        // otherwise InitResponseListener handles the server reply.
        EventTracker.getInstance().trackEvent("rx_init")
        if (hasValidSettingCache()) {
            notifyInitSuccess(false)
            configLoaded.set(true)
        } else {
            HttpClient.request(
                "https://stsetting.sdk.example/ad/v1",
                ParamBuilder.build(),
                InitResponseListener()
            )
        }
    }

    /**
     * Both conditions are needed: a cache marked valid but holding no rows still forces a network
     * fetch.
     */
    private fun hasValidSettingCache(): Boolean {
        val settingDao = AppDatabase.getInstance().getSettingDao()
        return settingDao.isCacheValid() && settingDao.getSettingAll().isNotEmpty()
    }

    /**
     * 创建广告加载入口
     */
    fun createRXSdkAd(): RXSdkAd {
        // Returns a new instance on each call and does not check initState.
        return ReflectiveSdkAd()
    }

    /**
     * After a callback fires, the listener is removed from initListeners, so it must be passed to
     * init again to hear a later result.
     */
    interface RXSDKInitListener {
        /**
         * 初始化成功，获取相关的基础配置信息，成功。
         */
        fun onSDKInitSuccess()

        /**
         * 初始化失败。
         */
        fun onSDKInitFailure(error: RXError)
    }

    /***************Init_Response_Listener*****************/
    class InitResponseListener : RCustomResponseListener<String>() {

        override fun onRequestFailed(what: Int, response: Response<String>?) {
            val content = response?.exception
            RXLogUtil.d("SDK初始化失败!看看网络原因还是服务器原因？请求:[https://stsetting.sdk.example/ad/v1]$response ---> ${content?.message}")
            notifyInitFailure()
        }

        override fun onRequestSucceed(what: Int, response: Response<String>?) {
            if (response == null) {
                RXLogUtil.d("RSDK init failure! Server response is empty")
                notifyInitFailure()
            } else {
                val initResponse = response.get()
                try {

                    val jsonObject = JSONObject(initResponse)
                    // A missing status defaults to 2, so only an explicit 1 counts as success. For
                    // example, {"status":0,"msg":"x"} logs code 0 and fails, and a body that is
                    // not JSON throws in the JSONObject constructor and fails through the catch.
                    val status = jsonObject.optInt("status", 2)
                    if (status == 1) {
                        // initState becomes 1 once the settings are parsed; a parse exception
                        // goes to the catch and reports failure.
                        SettingParser().parseSettings(jsonObject.optJSONObject("data"))
                        initState = 1
                        notifyInitSuccess(true)
                    } else {
                        RXLogUtil.d("RSDK init failure! Error code: ${jsonObject.optInt("status")} Error msg: ${jsonObject.optString("msg")}")
                        notifyInitFailure()
                    }
                } catch (e: Exception) {
                    if (Const.DebugFlags.debug) {
                        e.printStackTrace()
                    }
                    RXLogUtil.d("RSDK init failure! Parse params error: ${e.message}")
                    notifyInitFailure()
                }
            }
        }

        override fun onCodeError(responseCode: Int, response: Response<String>?) {
            RXLogUtil.d("初始化响应失败! 看看错误码-httpcode: [${response!!.responseCode()}] --> ：$response")
            notifyInitFailure()
        }
    }

    /**
     * 提供给网络模块的环境配置。
     */
    class HttpEnvironment : IHttpEnvironment {
        /**
         * Gives HttpClient the context held by ActivityTracker and the shared debug flag.
         */
        override fun getApplicationContext(): Context {
            return ActivityTracker.getInstance().context
        }

        override fun isDebug(): Boolean {
            return Const.DebugFlags.debug
        }

    }

    /**
     * Only writes the global Const.DebugFlags.onlineThrowable flag.
     */
    fun setThrowableLogMode(onlineThrowable: Boolean) {
        Const.DebugFlags.onlineThrowable = onlineThrowable
    }

}
