/*
 * Holds a status and a message field that, unlike most replies here, is a list of string maps
 * rather than a single string.
 */
package api.responses;

import java.util.ArrayList;
import java.util.HashMap;

import json.JsonKey;

public final class ListMessageResponse {
    @JsonKey("message")
    private ArrayList<HashMap<String, String>> message;

    public final ArrayList<HashMap<String, String>> getMessage() {
        return message;
    }

    public final int getStatus() {
        return status;
    }

    @JsonKey("status")
    private int status;
}
