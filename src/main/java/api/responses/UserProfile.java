/*
 * Public profile fields read directly: avatar, status, name, and a balance taken from the key bal.
 */
package api.responses;

import json.JsonKey;

public final class UserProfile
{

    @JsonKey("avatar")
    public String avatar;

    @JsonKey("bal")
    public String balance;

    @JsonKey("status")
    public int status;

    @JsonKey("name")
    public String name;
}
