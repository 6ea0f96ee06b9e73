/*
 * Holds a status and a message from JSON; only status has a getter.
 */
package api.responses;

import json.JsonKey;

public final class StatusResponse {
    @JsonKey("status")
    private int status;

    public final int getStatus() {
        return status;
    }

    @JsonKey("message")
    private String message;
}
