/*
 * Holds a message and a status read from JSON, each returned by a getter without conversion.
 */
package api.responses;

import json.JsonKey;

public final class ResultResponse {


    public final String getMessage() {
        return message;
    }


    @JsonKey("message")
    private String message;

    public final int getStatus() {
        return status;
    }

    @JsonKey("status")
    private int status;
}
