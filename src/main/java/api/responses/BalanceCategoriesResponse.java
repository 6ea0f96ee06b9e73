/*
 * Holds a status, a balance string and a list of Category items read from JSON.
 */
package api.responses;

import com.talmetra.gaming.Responsemodel.Category;

import java.util.List;

import json.JsonKey;

public final class BalanceCategoriesResponse
{
    public final String getBalance() {
        return balance;
    }

    public final List<Category> getCategories() {
        return cat;
    }

    public final int getStatus() {
        return status;
    }

    @JsonKey("status")
    private int status;

    @JsonKey("balance")
    private String balance;

    @JsonKey("cat")
    private List<Category> cat;

    /**
     * hist is read into a list of untyped objects, and no getter returns it.
     */
    @JsonKey("hist")
    private List<Object> history;
}
