/*
 * Holds an error reply's message, code and status; only the message has a getter.
 */
package api.responses;

import json.JsonKey;

public final class ErrorMessageResponse {

    @JsonKey("message")
    private String message;

    public final String getMessage() {
        return message;
    }

    @JsonKey("code")
    private int code;

    @JsonKey("status")
    private int status;
}
