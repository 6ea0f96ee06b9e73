/*
 * Holds a message and a status read from JSON; only message has a getter.
 */
package api.responses;

import json.JsonKey;

public final class MessageOnlyResponse {
    public final String getMessage() {
        return message;
    }

    @JsonKey("message")
    private String message;

    @JsonKey("status")
    private int status;
}
