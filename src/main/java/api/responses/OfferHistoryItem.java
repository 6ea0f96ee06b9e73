/*
 * One offer history record holding the user id, network, offer id, creation time and points. Every
 * field is a string with a getter and a setter, so entries can be parsed from JSON or filled in
 * code.
 */
package api.responses;

import json.JsonKey;

public final class OfferHistoryItem {
    public final String getCreatedAt() {
        return createdAt;
    }

    public final String getNetwork() {
        return network;
    }

    public final String getOfferId() {
        return offerId;
    }

    public final String getPoints() {
        return points;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setCreatedAt(String created_at) {
        this.createdAt = created_at;
    }

    public final void setNetwork(String network) {
        this.network = network;
    }

    public final void setOfferId(String offerID) {
        this.offerId = offerID;
    }

    public final void setPoints(String points) {
        this.points = points;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonKey("userid")
    private String userId;
    @JsonKey("network")
    private String network;
    /**
     * The lowercase key offerid maps to offerId.
     */
    @JsonKey("offerid")
    private String offerId;
    /**
     * created_at stays a string; nothing here parses it as a date.
     */
    @JsonKey("created_at")
    private String createdAt;
    @JsonKey("points")
    private String points;
}
