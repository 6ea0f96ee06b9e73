// Stand-in for OneSignal's OSInfluenceType (com.onesignal:OneSignal is not served here): how a
// notification or in-app message influenced a session.
package com.onesignal.influence.domain;

public enum OSInfluenceType {
    DIRECT,
    INDIRECT,
    UNATTRIBUTED
}
