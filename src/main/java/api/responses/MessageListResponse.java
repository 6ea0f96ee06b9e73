/*
 * Holds a status and a message list of GameHistoryItem records; only the list has a getter.
 */
package api.responses;

import java.util.List;

import json.JsonKey;

public final class MessageListResponse {
    public final List<GameHistoryItem> getMessage() {
        return message;
    }

    @JsonKey("status")
    private int status;
    @JsonKey("message")
    private List<GameHistoryItem> message;
}
