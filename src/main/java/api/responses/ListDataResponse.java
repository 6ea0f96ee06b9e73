package api.responses;

import java.util.HashMap;
import java.util.List;

import json.JsonKey;

/**
 * data is a list of string maps; getData returns it by reference.
 */
public final class ListDataResponse {
    public final List<HashMap<String, String>> getData() {
        return data;
    }

    public final int getStatus() {
        return status;
    }

    @JsonKey("status")
    private int status;
    @JsonKey("message")
    private String message;
    @JsonKey("data")
    private List<HashMap<String, String>> data;
}
