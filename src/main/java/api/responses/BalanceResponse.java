/*
 * Holds a status code, a message and an amount string read from a JSON reply, each exposed through
 * a getter.
 */
package api.responses;

import json.JsonKey;

public final class BalanceResponse {
    public final String getAmount() {
        return amount;
    }

    public final String getMessage() {
        return message;
    }

    public final int getStatus() {
        return status;
    }

    @JsonKey("message")
    private String message;
    @JsonKey("status")
    private int status;
    @JsonKey("amount")
    private String amount;
}
