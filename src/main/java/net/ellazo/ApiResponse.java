/*
 * Gson model for every API reply, read from the JSON keys "d", "c" and "m". Only the code and the
 * typed data have getters.
 */
package net.ellazo;

public final class ApiResponse<DataType> {

    @com.google.gson.annotations.SerializedName("d") private DataType data;
    @com.google.gson.annotations.SerializedName("c") private int code;
    @com.google.gson.annotations.SerializedName("m") private String message;

    public final int getCode() {
        return code;
    }

    public final DataType getData() {
        return data;
    }
}
