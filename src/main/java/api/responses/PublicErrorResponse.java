/*
 * Error reply whose message and status are public fields read directly, with no getters.
 */
package api.responses;

import json.JsonKey;

public final class PublicErrorResponse {

    @JsonKey("message")
    public String message;

    @JsonKey("status")
    public int status;
}
