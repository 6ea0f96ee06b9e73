package net.ellazo;

/**
 * Generic envelope around each endpoint's payload. message is read in but has no getter.
 */
public final class ApiResponse<DataType> {

    @k6.b_2("d") private DataType data;
    @k6.b_2("c") private int code;
    @k6.b_2("m") private String message;

    public final int getCode() {
        return code;
    }

    public final DataType getData() {
        return data;
    }
}
