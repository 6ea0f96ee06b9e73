package net.youmi.overseas.android.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One offer with its steps (GET /v1/ads/detail). current_step is 1-based.
 */
public final class TaskDetailEntity {

    @SerializedName("oid") private long oid;
    @SerializedName("tot_payout") private String totPayout;
    @SerializedName("package_name") private String packageName;
    @SerializedName("current_step") private int currentStep;
    @SerializedName("steps") private List<TaskStep> taskStepList = new ArrayList<>();

    public long getOid() {
        return oid;
    }

    public String getTotPayout() {
        return totPayout;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public List<TaskStep> getTaskStepList() {
        return taskStepList;
    }

    /** One step; record_status 2 means done. */
    public static final class TaskStep {
        @SerializedName("id") private long id;
        @SerializedName("step") private int step;
        @SerializedName("title") private String title;
        @SerializedName("payout_type") private int payoutType;
        @SerializedName("action_link") private String actionLink;
        @SerializedName("record_status") private int recordStatus;
        @SerializedName("remain_click_interval") private long remainClickInterval;
        @SerializedName("experience_duration") private int experienceDuration;

        public long getId() {
            return id;
        }

        public int getStep() {
            return step;
        }

        public String getTitle() {
            return title;
        }

        public int getPayoutType() {
            return payoutType;
        }

        public String getActionLink() {
            return actionLink;
        }

        public int getRecordStatus() {
            return recordStatus;
        }

        public long getRemainClickInterval() {
            return remainClickInterval;
        }

        public int getExperienceDuration() {
            return experienceDuration;
        }
    }
}
