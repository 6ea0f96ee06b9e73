/*
 * Holds an account lookup reply read from JSON by the keys in its JsonKey annotations, with
 * read-only getters for status, profile fields, balance and the other string values.
 */
package api.responses;

import json.JsonKey;

public final class AccountResponse {
    public final String getAvatar() {
        return avatar;
    }

    public final String getBalance() {
        return balance;
    }

    public final String getCc() {
        return cc;
    }

    public final String getEmail() {
        return email;
    }

    public final String getInv() {
        return inv;
    }

    public final String getName() {
        return name;
    }

    public final int getStatus() {
        return status;
    }

    public final String getUserId() {
        return userId;
    }

    @JsonKey("status")
    private int status;
    @JsonKey("avatar")
    private String avatar;
    @JsonKey("name")
    private String name;
    @JsonKey("email")
    private String email;
    /**
     * Filled from the lowercase key userid.
     */
    @JsonKey("userid")
    private String userId;
    @JsonKey("inv")
    private String inv;
    @JsonKey("cc")
    private String cc;
    /**
     * The balance stays the string that was read; nothing here parses it as a number.
     */
    @JsonKey("balance")
    private String balance;
}
