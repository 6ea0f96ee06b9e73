/*
 * Holds a status and the faq array, where each entry is a map of string keys to string values.
 */
package api.responses;

import java.util.ArrayList;
import java.util.HashMap;

import json.JsonKey;

public final class FaqResponse {
    public final ArrayList<HashMap<String, String>> getFaq() {
        return faq;
    }

    @JsonKey("faq")
    private ArrayList<HashMap<String, String>> faq;

    public final int getStatus() {
        return status;
    }

    @JsonKey("status")
    private int status;
}
