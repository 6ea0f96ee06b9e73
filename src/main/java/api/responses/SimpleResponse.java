/*
 * Reply with public status and message fields read directly, with no getters.
 */
package api.responses;

import json.JsonKey;

public final class SimpleResponse {

    @JsonKey("status")
    public int status;

    @JsonKey("message")
    public String message;
}
