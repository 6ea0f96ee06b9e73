/*
 * Carries the JSON reply to an authentication call: status, code and message, the user's identity
 * and token, a country code, and the version_code and update_force integers.
 */
package api.responses;

import json.JsonKey;

public final class AuthResponse {

    @JsonKey("code")
    private int code;

    public final String getAvatar() {
        return avatar;
    }

    /**
     * Read from the key cc but exposed as getCountryCode.
     */
    @JsonKey("cc")
    private String countryCode;

    @JsonKey("email")
    private String email;

    /**
     * version_code and update_force are plain ints with getters, read from snake_case keys.
     */
    @JsonKey("version_code")
    private int versionCode;

    @JsonKey("update_force")
    private int updateForce;

    public final String getCountryCode() {
        return countryCode;
    }

    public final int getCode() {
        return code;
    }

    public final String getEmail() {
        return email;
    }

    public final String getMessage() {
        return message;
    }

    public final String getName() {
        return name;
    }

    public final int getStatus() {
        return status;
    }

    public final String getToken() {
        return token;
    }

    public final int getUpdateForce() {
        return updateForce;
    }

    public final String getUserId() {
        return userId;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    @JsonKey("message")
    private String message;
    @JsonKey("status")
    private int status;
    @JsonKey("avatar")
    private String avatar;
    @JsonKey("name")
    private String name;
    @JsonKey("userid")
    private String userId;
    /**
     * The token comes back as a string through getToken, with no further handling in this class.
     */
    @JsonKey("token")
    private String token;
}
