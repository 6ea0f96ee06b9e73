package com.alrebex.out

import android.content.Context
import com.alrebex.RXError
import com.alrebex.out.ow.flowicon.RXOWFlowIconAd
import com.alrebex.out.ow.nativead.RXOWNativeAd
import com.alrebex.out.ow.nativeicon.RXOWNativeIcon

/**
 * The SDK's ad entry (RXSDK.createRXSdkAd). The success callbacks of the formats whose modules
 * are not in this build are left out of their listeners; only failure reaches them.
 */
interface RXSdkAd {
    fun loadInterstitial(unitId: String, adListener: RXInterstitialAdListener)
    fun loadInterstitial(unitId: String, rate: Double, adListener: RXInterstitialAdListener)
    fun loadRewardVideo(unitId: String, adListener: RXRewardVideoAdListener)
    fun loadRewardVideo(unitId: String, rate: Double, adListener: RXRewardVideoAdListener)
    fun loadBanner(context: Context, unitId: String, adListener: RXBannerAdListener)
    fun loadBanner(context: Context, unitId: String, rate: Double, adListener: RXBannerAdListener)
    fun loadNative(context: Context, unitId: String, count: Int, adListener: RXNativeAdListener)
    fun loadNative(context: Context, unitId: String, count: Int, rate: Double, adListener: RXNativeAdListener)
    fun loadSplash(unitId: String, count: Int, adListener: RXSplashAdListener)
    fun loadSplash(unitId: String, count: Int, rate: Double, adListener: RXSplashAdListener)
    fun loadFlowIcon(unitId: String, adListener: RXFlowIconAdListener)
    fun loadNativeIcon(unitId: String, adListener: RXNativeIconAdListener)
    fun loadOWFlowIcon(unitId: String, adListener: RXOWFlowIconAdListener)
    fun loadOWNative(context: Context, unitId: String, count: Int, adListener: RXOWNativeAdListener)
    fun loadOWNativeIcon(unitId: String, adListener: RXOWNativeIconAdListener)

    interface RXInterstitialAdListener {
        fun failure(adInfo: RXAdInfo, error: RXError)
    }

    interface RXRewardVideoAdListener {
        fun failure(adInfo: RXAdInfo, error: RXError)
    }

    interface RXBannerAdListener {
        fun failure(adInfo: RXAdInfo, error: RXError)
    }

    interface RXNativeAdListener {
        fun failure(adInfo: RXAdInfo, errors: MutableList<RXError>)
    }

    interface RXSplashAdListener {
        fun failure(adInfo: RXAdInfo, error: RXError)
    }

    interface RXFlowIconAdListener {
        fun failure(adInfo: RXAdInfo, error: RXError)
    }

    interface RXNativeIconAdListener {
        fun failure(adInfo: RXAdInfo, error: RXError)
    }

    interface RXOWFlowIconAdListener {
        fun success(adInfo: RXAdInfo, flowIconAd: RXOWFlowIconAd)
        fun failure(adInfo: RXAdInfo, error: RXError)
    }

    interface RXOWNativeAdListener {
        fun success(adInfo: RXAdInfo, ads: MutableList<RXOWNativeAd>)
        fun failure(adInfo: RXAdInfo, errors: MutableList<RXError>)
        fun impression(adInfo: RXAdInfo)
        fun click(adInfo: RXAdInfo)
    }

    interface RXOWNativeIconAdListener {
        fun success(adInfo: RXAdInfo, icon: RXOWNativeIcon)
        fun failure(adInfo: RXAdInfo, error: RXError)
    }
}
