/*
 * Holds an error reply's message and status; only status has a getter.
 */
package api.responses;

import json.JsonKey;

public final class ErrorResponse {
    @JsonKey("message")
    private String message;

    public final int getStatus() {
        return status;
    }

    @JsonKey("status")
    private int status;
}
