package net.youmi.overseas.android.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's task records (GET /v1/task_records).
 */
public final class TaskRecordListEntity {

    @SerializedName("list") private List<TaskRecord> taskEntityList = new ArrayList<>();

    public List<TaskRecord> getTaskEntityList() {
        return taskEntityList;
    }

    /** One started offer and how far the user got. */
    public static final class TaskRecord {
        @SerializedName("oid") private long oid;
        @SerializedName("title") private String title;
        @SerializedName("status") private int status;
        @SerializedName("tot_payout") private String totPayout;

        public long getOid() {
            return oid;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public String getTotPayout() {
            return totPayout;
        }
    }
}
