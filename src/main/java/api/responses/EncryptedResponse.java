/*
 * Wraps a reply whose data field holds JSON text instead of a nested object. parseResponse runs
 * that text through JsonKey.GSON to build a ParsedResponse carrying status, message, user id, ref
 * and user.
 */
package api.responses;

import json.JsonKey;

public final class EncryptedResponse {
    /**
     * This field holds text that stays unparsed until parseResponse is called.
     */
    @JsonKey("data")
    private String data;

    /**
     * Each call parses data, a JSON text, again; the cast throws ClassCastException if another type
     * comes back.
     */
    public final ParsedResponse parseResponse() {
        return (ParsedResponse) JsonKey.GSON
                .fromJson(
                        this.data,
                        ParsedResponse.class);
    }

    /**
     * This is a non-static inner class, so Java gives each instance a hidden reference to an
     * EncryptedResponse.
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

        public final String getRef() {
            return ref;
        }

        public final String getUser() {
            return user;
        }

        @JsonKey("status")
        private int status;

        @JsonKey("message")
        private String message;

        /**
         * Read from the lowercase key userid.
         */
        @JsonKey("userid")
        private String userId;

        @JsonKey("ref")
        private String ref;

        @JsonKey("user")
        private String user;
    }
}
