package net.youmi.overseas.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import net.youmi.overseas.android.R;

/**
 * The wall's records tab: holds the list of the user's task records, of every status.
 */
public class YoumiUserTaskRecordFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.youmi_fragment_task_record, container, false);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_records, new YoumiUserTaskRecordListFragment()).commit();
        }
        return view;
    }
}
