// Stand-in for the Fyber SDK's request errors (com.fyber:fyber-sdk is not served here).
package com.fyber.requesters;

public enum RequestError {
    SDK_NOT_STARTED("The SDK was not started: call start before requesting the offer wall");

    private final String description;

    RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
