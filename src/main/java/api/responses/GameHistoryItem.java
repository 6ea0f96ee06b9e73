/*
 * One game history record read from JSON: game name, points, to_acc, a Long date and is_completed.
 * Each field has a setter, so items can also be built or edited in code.
 */
package api.responses;

import json.JsonKey;

public final class GameHistoryItem {

    public final Long getDate() {
        return date;
    }

    public final String getGName() {
        return gName;
    }

    public final String getIsCompleted() {
        return isCompleted;
    }

    public final String getPoints() {
        return points;
    }

    public final String getToAcc() {
        return toAcc;
    }

    public final void setDate(Long date) {
        this.date = date;
    }

    public final void setGName(String g_name) {
        this.gName = g_name;
    }

    public final void setIsCompleted(String is_Completed) {
        this.isCompleted = is_Completed;
    }

    public final void setPoints(String points) {
        this.points = points;
    }

    public final void setToAcc(String to_acc) {
        this.toAcc = to_acc;
    }

    @JsonKey("g_name")
    private String gName;
    @JsonKey("points")
    private String points;
    @JsonKey("to_acc")
    private String toAcc;
    /**
     * date is a boxed Long, so it stays null rather than 0 when never set, and callers must check
     * it before unboxing.
     */
    @JsonKey("date")
    private Long date;
    /**
     * is_completed is kept as a string rather than a boolean.
     */
    @JsonKey("is_completed")
    private String isCompleted;
}
