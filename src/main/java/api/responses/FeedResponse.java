/*
 * Holds a status and the msg array, where each entry is a map from string keys to string values.
 */
package api.responses;

import java.util.ArrayList;
import java.util.HashMap;

import json.JsonKey;

public final class FeedResponse {
    public final ArrayList<HashMap<String, String>> getMsg() {
        return msg;
    }

    @JsonKey("msg")
    private ArrayList<HashMap<String, String>> msg;

    public final int getStatus() {
        return status;
    }

    @JsonKey("status")
    private int status;
}
