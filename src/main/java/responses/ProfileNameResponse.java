package responses;

import json.JsonKey;

/**
 * Reply to a name change: status 1 carries the stored name.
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
