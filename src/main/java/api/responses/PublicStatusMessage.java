/*
 * Reply whose public status and message list of string maps are read directly as fields.
 */
package api.responses;

import java.util.ArrayList;
import java.util.HashMap;

import json.JsonKey;

public final class PublicStatusMessage
{
    @JsonKey("message")
    public ArrayList<HashMap<String, String>> message;

    @JsonKey("status")
    public int status;
}
