/*
 * Holds a status, a message string and msg, a list in which each map holds one entry's string keys
 * and values.
 */
package api.responses;

import java.util.ArrayList;
import java.util.HashMap;

import json.JsonKey;

public final class DataMessageResponse {
    public final String getMessage() {
        return message;
    }

    @JsonKey("message")
    private String message;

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
