/*
 * Holds a status plus ref and user strings, each read by its JsonKey name and returned by a
 * getter.
 */
package api.responses;

import json.JsonKey;

public final class RefResponse {

    @JsonKey("ref")
    private String ref;

    public final String getRef() {
        return ref;
    }

    public final int getStatus() {
        return status;
    }

    public final String getUser() {
        return user;
    }

    @JsonKey("status")
    private int status;
    @JsonKey("user")
    private String user;
}
