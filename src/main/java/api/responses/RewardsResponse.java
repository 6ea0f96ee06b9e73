/*
 * Holds a status, a rewards array of string maps and two ints, done and is_done, each with its own
 * getter.
 */
package api.responses;

import java.util.ArrayList;
import java.util.HashMap;

import json.JsonKey;

public final class RewardsResponse
{
    @JsonKey("rewards")
    private ArrayList<HashMap<String, String>> rewards;

    @JsonKey("status")
    private int status;

    public final int getDone() {
        return done;
    }

    public final int getIsDone() {
        return isDone;
    }

    public final ArrayList<HashMap<String, String>> getRewards() {
        return rewards;
    }

    public final int getStatus() {
        return status;
    }

    @JsonKey("done")
    private int done;

    /**
     * is_done comes from a separate key from done and is exposed by a separate getter.
     */
    @JsonKey("is_done")
    private int isDone;
}
