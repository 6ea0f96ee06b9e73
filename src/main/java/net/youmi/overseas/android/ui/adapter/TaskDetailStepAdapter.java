package net.youmi.overseas.android.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.youmi.overseas.android.R;
import net.youmi.overseas.android.mvp.model.TaskDetailEntity;

/**
 * The steps of a task, each with its title and whether it is done (record status 2).
 */
public final class TaskDetailStepAdapter extends RecyclerView.Adapter<TaskDetailStepAdapter.StepHolder> {
    private final Activity activity;
    public TaskDetailEntity taskDetail;

    public TaskDetailStepAdapter(Activity activity, TaskDetailEntity taskDetail) {
        this.activity = activity;
        this.taskDetail = taskDetail;
    }

    @NonNull
    @Override
    public StepHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StepHolder(LayoutInflater.from(activity).inflate(R.layout.item_youmi_task_step, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StepHolder holder, int position) {
        TaskDetailEntity.TaskStep step = taskDetail.getTaskStepList().get(position);
        holder.title.setText(step.getStep() + ". " + step.getTitle());
        holder.status.setText(step.getRecordStatus() == 2 ? R.string.youmi_step_done : R.string.youmi_step_todo);
    }

    @Override
    public int getItemCount() {
        return taskDetail.getTaskStepList().size();
    }

    static final class StepHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView status;

        StepHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_step_title);
            status = view.findViewById(R.id.tv_step_status);
        }
    }
}
