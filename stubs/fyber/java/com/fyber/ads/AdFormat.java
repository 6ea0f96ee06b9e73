// Stand-in for the Fyber SDK's ad formats (com.fyber:fyber-sdk is not served here).
package com.fyber.ads;

public enum AdFormat {
    OFFER_WALL
}
