/*
 * Holds a detail reply: status, message, a msg list of string maps, a warn string and attachment
 * fields, each read by its JsonKey and returned by a getter.
 */
package api.responses;

import java.util.ArrayList;
import java.util.HashMap;

import json.JsonKey;

public final class DetailResponse {
    public final String getAttachSize() {
        return attachSize;
    }

    public final String getAttachment() {
        return attachment;
    }

    public final String getMessage() {
        return message;
    }

    public final ArrayList<HashMap<String, String>> getMsg() {
        return msg;
    }

    public final int getStatus() {
        return status;
    }

    public final String getWarn() {
        return warn;
    }

    @JsonKey("status")
    private int status;

    @JsonKey("message")
    private String message;

    @JsonKey("msg")
    private ArrayList<HashMap<String, String>> msg;

    @JsonKey("warn")
    private String warn;

    @JsonKey("attachment")
    private String attachment;

    /**
     * attach_size is kept as a string rather than a number, so callers format or parse it
     * themselves.
     */
    @JsonKey("attach_size")
    private String attachSize;


}
