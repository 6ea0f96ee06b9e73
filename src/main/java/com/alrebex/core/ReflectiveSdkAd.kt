/*
 * Routes each ad-format request from the RXSdkAd interface to a loader object created fresh on
 * every call, so this class keeps no state between requests. Every full load method first rejects
 * an empty unit id with EMPTY_UNIT_ID. It then gets the loader class, by name through
 * Class.forName or, for the OW formats, through a direct class literal. It casts a new instance to
 * RXSdkAd and forwards the same arguments. Errors go through handleLoadError, which turns a
 * class-missing error into a listener failure and lets any other throwable reach the caller.
 */
package com.alrebex.core

import android.content.Context
import android.text.TextUtils
import com.alrebex.RXError
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAd.*
import com.alrebex.ow.flowicon.SdkOWFlowIconLoader
import com.alrebex.ow.nativead.SdkOWNativeLoader
import com.alrebex.ow.nativeicon.SdkOWNativeIconLoader

/**
 * 反射桥接层：按广告类型实例化对应的加载器并转发请求。
 * 加载器类缺失时通过监听器回调 AD_MISSING_AD_LIBRARY。
 */

class ReflectiveSdkAd : RXSdkAd {
    /**
     * This shorter overload, like the others below, delegates with a rate of 0.0, so both entry
     * points share one validation and error path.
     */
    override fun loadInterstitial(unitId: String, adListener: RXInterstitialAdListener) {
        this.loadInterstitial( unitId, 0.0, adListener)
    }

    override fun loadInterstitial(unitId: String, rate: Double, adListener: RXInterstitialAdListener) {
        try {
            // unitId is non-null, so TextUtils.isEmpty is true only for zero length: "" fails at
            // once without any reflection, while " " passes through to the loader.
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            val adLoaderClass = Class.forName("com.alrebex.interstitial.SdkInterstitialLoader")
            // newInstance needs an accessible no-argument constructor. An instantiation error, or
            // a ClassCastException when the class does not implement RXSdkAd, is not a
            // class-missing error, so handleLoadError rethrows it instead of calling the listener.
            val adLoader = adLoaderClass.newInstance() as RXSdkAd
            adLoader.loadInterstitial(unitId, rate, adListener)
        } catch (e: Throwable) {
            // The catch also covers throwables raised inside the forwarded load call and by the
            // listener itself. Only ClassNotFoundException and NoClassDefFoundError reach
            // adListener as AD_MISSING_AD_LIBRARY; everything else propagates.
            handleLoadError(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    override fun loadRewardVideo(unitId: String, adListener: RXRewardVideoAdListener) {
        this.loadRewardVideo(unitId, 0.0, adListener)
    }

    override fun loadRewardVideo(unitId: String, rate: Double, adListener: RXRewardVideoAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            val adLoaderClass = Class.forName("com.alrebex.reward.SdkRewardVideoLoader")
            val adLoader = adLoaderClass.newInstance() as RXSdkAd
            adLoader.loadRewardVideo(unitId, rate, adListener)
        } catch (e: Throwable) {
            handleLoadError(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    override fun loadBanner(context: Context, unitId: String, adListener: RXBannerAdListener) {
        this.loadBanner(context, unitId, 0.0, adListener)
    }

    override fun loadBanner(context: Context, unitId: String, rate: Double, adListener: RXBannerAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            // This is the same by-name lookup as the other loaders, chained into one expression,
            // and an absent banner loader class ends in the catch below.
            val adLoader = Class.forName("com.alrebex.banner.SdkBannerLoader").newInstance() as RXSdkAd
            adLoader.loadBanner(context, unitId, rate, adListener)
        } catch (e: Throwable) {
            handleLoadError(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    override fun loadNative(context: Context, unitId: String, count: Int, adListener: RXNativeAdListener) {
        this.loadNative(context, unitId, count, 0.0, adListener)
    }

    override fun loadNative(context: Context, unitId: String, count: Int, rate: Double, adListener: RXNativeAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                // Native listeners take a list of errors, so the single error is wrapped in a
                // one-element mutable list; loadOWNative does the same.
                adListener.failure(RXAdInfo(unitId), mutableListOf(RXError.EMPTY_UNIT_ID))
                return
            }
            val adLoaderClass = Class.forName("com.alrebex.nativead.SdkNativeLoader")
            val adLoader = adLoaderClass.newInstance() as RXSdkAd
            adLoader.loadNative(context, unitId, count, rate, adListener)
        } catch (e: Throwable) {
            handleLoadError(e) {
                adListener.failure(RXAdInfo(unitId), mutableListOf(RXError.AD_MISSING_AD_LIBRARY))
            }
        }
    }

    override fun loadSplash(unitId: String, count: Int, adListener: RXSplashAdListener) {
        this.loadSplash(unitId, count, 0.0, adListener)
    }

    override fun loadSplash(unitId: String, count: Int, rate: Double, adListener: RXSplashAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            val adLoaderClass = Class.forName("com.alrebex.splash.SdkSplashLoader")
            val adLoader = adLoaderClass.newInstance() as RXSdkAd
            adLoader.loadSplash(unitId, count, rate, adListener)
        } catch (e: Throwable) {
            handleLoadError(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    override fun loadOWFlowIcon(unitId: String, adListener: RXOWFlowIconAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            // Because this is a class literal and not a name string, an absent SdkOWFlowIconLoader
            // at runtime raises NoClassDefFoundError instead of ClassNotFoundException, and
            // handleLoadError reports it in the same way.
            val adLoader = SdkOWFlowIconLoader::class.java.newInstance() as RXSdkAd
            adLoader.loadOWFlowIcon(unitId, adListener)
        } catch (e: Throwable) {
            handleLoadError(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    override fun loadOWNative(context: Context, unitId: String, count: Int, adListener: RXOWNativeAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), mutableListOf(RXError.EMPTY_UNIT_ID))
                return
            }
            val adLoader = SdkOWNativeLoader::class.java.newInstance() as RXSdkAd
            adLoader.loadOWNative(context, unitId, count, adListener)
        } catch (e: Throwable) {
            handleLoadError(e) {
                adListener.failure(RXAdInfo(unitId), mutableListOf(RXError.AD_MISSING_AD_LIBRARY))
            }
        }
    }

    override fun loadOWNativeIcon(unitId: String, adListener: RXOWNativeIconAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            val adLoader = SdkOWNativeIconLoader::class.java.newInstance() as RXSdkAd
            adLoader.loadOWNativeIcon(unitId, adListener)
        } catch (e: Throwable) {
            handleLoadError(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    /**
     * Flow-icon and native-icon loads have no rate parameter and are forwarded with only the unit
     * id and listener.
     */
    override fun loadFlowIcon(unitId: String, adListener: RXFlowIconAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            val adLoaderClass = Class.forName("com.alrebex.flowicon.SdkFlowIconLoader")
            val adLoader = adLoaderClass.newInstance() as RXSdkAd

            adLoader.loadFlowIcon(unitId, adListener)
        } catch (e: Throwable) {
            handleLoadError(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    override fun loadNativeIcon(unitId: String, adListener: RXNativeIconAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            val adLoaderClass = Class.forName("com.alrebex.nativeicon.SdkNativeIconLoader")
            val adLoader = adLoaderClass.newInstance() as RXSdkAd

            adLoader.loadNativeIcon(unitId, adListener)
        } catch (e: Throwable) {
            handleLoadError(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    /**
     * 仅在加载器类缺失时回调失败，其他异常继续抛出。
     */
    private fun handleLoadError(throwable: Throwable, onLoadFailure: () -> Unit) {
        // Both missing-class types lead to the failure callback. Class.forName raises
        // ClassNotFoundException for the by-name loaders. NoClassDefFoundError comes from the
        // directly referenced OW loaders or from a class a loader needs when it is linked. Any
        // other throwable is rethrown unchanged.
        when (throwable) {
            is ClassNotFoundException -> {
                onLoadFailure()
            }
            is NoClassDefFoundError -> {
                onLoadFailure()
            }
            else -> throw throwable
        }
    }
}
