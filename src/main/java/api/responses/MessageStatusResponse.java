/*
 * Holds a message string and an int status read from JSON, each returned unchanged by its getter.
 */
package api.responses;

import json.JsonKey;

public final class MessageStatusResponse {
    public final String getMessage() {
        return message;
    }
    public final int getStatus() {
        return status;
    }
    @JsonKey("message")
    private String message;
    @JsonKey("status")
    private int status;
}
