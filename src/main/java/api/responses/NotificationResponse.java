/*
 * Holds a notification reply whose JSON uses one-letter keys: u for a URL, n for a list of string
 * maps, b for body text and c for a count, beside status.
 */
package api.responses;

import java.util.HashMap;
import java.util.List;

import json.JsonKey;

public final class NotificationResponse {
    public final String getBody() {
        return body;
    }

    public final List<HashMap<String, String>> getItems() {
        return items;
    }

    public final int getCount() {
        return count;
    }

    public final int getStatus() {
        return status;
    }

    public final String getUrl() {
        return url;
    }

    @JsonKey("status")
    private int status;

    @JsonKey("u")
    private String url;

    @JsonKey("n")
    private List<HashMap<String, String>> items;

    @JsonKey("b")
    private String body;

    @JsonKey("c")
    private int count;
}
