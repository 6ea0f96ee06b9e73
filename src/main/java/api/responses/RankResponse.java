/*
 * Holds a status and a rank array in which each row maps string keys to string values; the list is
 * returned by reference.
 */
package api.responses;

import java.util.ArrayList;
import java.util.HashMap;

import json.JsonKey;

public final class RankResponse {
    public final ArrayList<HashMap<String, String>> getRank() {
        return rank;
    }

    public final int getStatus() {
        return status;
    }

    @JsonKey("status")
    private int status;

    @JsonKey("rank")
    private ArrayList<HashMap<String, String>> rank;
}
