package api.responses;

import com.google.gson.Gson;

import json.JsonKey;

public final class EncryptedResponse {
    @JsonKey("data")
    private String data;

    /**
     * Each call builds a fresh Gson from data; the cast throws ClassCastException if another type
     * comes back.
     */
    public final ParsedResponse parseResponse() {
        return (ParsedResponse) new Gson()
                .fromJson(
                        this.data,
                        ParsedResponse.class);
    }

    /**
     * Non-static inner class: every instance is tied to an enclosing EncryptedResponse.
     */
    public final class ParsedResponse {
        public final String getMessage() {
            return message;
        }

        public final int getStatus() {
            return status;
        }

        public final String getUserId() {
            return userId;
        }

        @JsonKey("status")
        private int status;

        @JsonKey("message")
        private String message;

        @JsonKey("userid")
        private String userId;
    }
}
