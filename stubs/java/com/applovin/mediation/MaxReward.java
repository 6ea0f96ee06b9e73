// Stand-in for AppLovin MAX's reward value (AppLovin SDK not served).
package com.applovin.mediation;

public class MaxReward {
}
