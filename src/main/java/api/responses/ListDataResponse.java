package api.responses;

import java.util.List;

import json.JsonKey;

/**
 * data is a list of offer history items; getData returns it by reference.
 */
public final class ListDataResponse {
    public final List<OfferHistoryItem> getData() {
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
    private List<OfferHistoryItem> data;
}
