package responses;

import json.JsonKey;

/**
 * Reply to a name change: the status, the server's message and the name as stored.
 */
public final class ProfileNameResponse {
    @JsonKey("status")
    private int status;

    @JsonKey("message")
    private String message;

    @JsonKey("name")
    private String name;

    public final int getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final String getName() {
        return name;
    }
}
