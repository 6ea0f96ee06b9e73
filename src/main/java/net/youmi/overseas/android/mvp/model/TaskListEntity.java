package net.youmi.overseas.android.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the offer list (GET /v1/ads).
 */
public final class TaskListEntity {

    @SerializedName("list") private List<TaskEntity> taskEntityList = new ArrayList<>();

    public List<TaskEntity> getTaskEntityList() {
        return taskEntityList;
    }

    /** One offer of the list. */
    public static final class TaskEntity {
        @SerializedName("oid") private long oid;
        @SerializedName("title") private String title;
        @SerializedName("tot_payout") private String totPayout;

        public long getOid() {
            return oid;
        }

        public String getTitle() {
            return title;
        }

        public String getTotPayout() {
            return totPayout;
        }
    }
}
