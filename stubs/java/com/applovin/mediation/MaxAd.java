// Stand-in for AppLovin MAX's ad type (AppLovin SDK not served).
package com.applovin.mediation;

public interface MaxAd {
}
