// Stand-in for AppLovin's SDK configuration value (AppLovin SDK not served).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
