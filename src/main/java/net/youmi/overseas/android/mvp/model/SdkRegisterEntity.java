package net.youmi.overseas.android.mvp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of GET /v1/sdk_register: the token later calls send.
 */
public final class SdkRegisterEntity {

    @SerializedName("token") private String token;

    public String getToken() {
        return token;
    }
}
