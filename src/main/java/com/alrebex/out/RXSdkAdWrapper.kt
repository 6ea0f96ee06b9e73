package com.alrebex.out

import android.content.Context

/**
 * Base of the format loaders: each overrides the loads of its own format; the rest do nothing.
 */
open class RXSdkAdWrapper : RXSdkAd {
    override fun loadInterstitial(unitId: String, adListener: RXSdkAd.RXInterstitialAdListener) {}
    override fun loadInterstitial(unitId: String, rate: Double, adListener: RXSdkAd.RXInterstitialAdListener) {}
    override fun loadRewardVideo(unitId: String, adListener: RXSdkAd.RXRewardVideoAdListener) {}
    override fun loadRewardVideo(unitId: String, rate: Double, adListener: RXSdkAd.RXRewardVideoAdListener) {}
    override fun loadBanner(context: Context, unitId: String, adListener: RXSdkAd.RXBannerAdListener) {}
    override fun loadBanner(context: Context, unitId: String, rate: Double, adListener: RXSdkAd.RXBannerAdListener) {}
    override fun loadNative(context: Context, unitId: String, count: Int, adListener: RXSdkAd.RXNativeAdListener) {}
    override fun loadNative(context: Context, unitId: String, count: Int, rate: Double, adListener: RXSdkAd.RXNativeAdListener) {}
    override fun loadSplash(unitId: String, count: Int, adListener: RXSdkAd.RXSplashAdListener) {}
    override fun loadSplash(unitId: String, count: Int, rate: Double, adListener: RXSdkAd.RXSplashAdListener) {}
    override fun loadFlowIcon(unitId: String, adListener: RXSdkAd.RXFlowIconAdListener) {}
    override fun loadNativeIcon(unitId: String, adListener: RXSdkAd.RXNativeIconAdListener) {}
    override fun loadOWFlowIcon(unitId: String, adListener: RXSdkAd.RXOWFlowIconAdListener) {}
    override fun loadOWNative(context: Context, unitId: String, count: Int, adListener: RXSdkAd.RXOWNativeAdListener) {}
    override fun loadOWNativeIcon(unitId: String, adListener: RXSdkAd.RXOWNativeIconAdListener) {}
}
