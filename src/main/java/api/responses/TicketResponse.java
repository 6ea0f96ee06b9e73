/*
 * Holds a ticket reply with status, message, ticketID, subject and timestamps; only status and
 * message have getters, and the other fields are filled but not exposed.
 */
package api.responses;

import json.JsonKey;

public final class TicketResponse {
    public final String getMessage() {
        return message;
    }

    public final int getStatus() {
        return status;
    }

    @JsonKey("status")
    private int status;
    @JsonKey("message")
    private String message;
    @JsonKey("ticketID")
    private String ticketId;
    @JsonKey("subject")
    private String subject;
    @JsonKey("created_at")
    private String createdAt;
    @JsonKey("updated_at")
    private String updatedAt;
}
