package net.youmi.overseas.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.youmi.overseas.android.R;
import net.youmi.overseas.android.ui.activity.YoumiOffersWallActivity;
import net.youmi.overseas.android.mvp.model.TaskListEntity;
import net.youmi.overseas.android.ui.activity.YoumiTaskDetailActivity;

import offerwall.presenters.OfferListPresenter;

import view.OfferListView;

/**
 * The wall's offers tab: offers from OfferListPresenter, page by page (the next page once the
 * last row shows, while the last page came full); a row opens the offer's task detail.
 */
public class YoumiAdsListFragment extends Fragment implements OfferListView {
    private static final int PAGE_SIZE = 20;

    public final List<TaskListEntity.TaskEntity> offers = new ArrayList<>();
    private int lastPage = 1;
    private boolean more;
    private RecyclerView list;
    private OfferListPresenter presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.youmi_fragment_ads_list, container, false);
        list = view.findViewById(R.id.rv_offers);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new OfferAdapter());
        offers.clear();
        lastPage = 1;
        presenter = new OfferListPresenter();
        presenter.view = this;
        presenter.loadPage(1);
        return view;
    }

    @Override
    public void showTaskListSuccess(List<TaskListEntity.TaskEntity> page) {
        offers.addAll(page);
        more = page.size() == PAGE_SIZE;
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showTaskListError(int code) {
        Toast.makeText(getContext(), getString(R.string.youmi_offers_load_failed, code), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetErrDialog() {
        // The wall that hosts this list shows the dialog.
        ((YoumiOffersWallActivity) requireActivity()).showNetErrDialog();
    }

    @Override
    public void onDestroyView() {
        presenter.view = null;
        if (presenter.disposable != null) {
            presenter.disposable.dispose();
        }
        super.onDestroyView();
    }

    private final class OfferAdapter extends RecyclerView.Adapter<RowHolder> {
        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youmi_offer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            TaskListEntity.TaskEntity offer = offers.get(position);
            holder.title.setText(offer.getTitle());
            holder.payout.setText(getString(R.string.youmi_offer_payout, offer.getTotPayout()));
            holder.itemView.setOnClickListener(v -> YoumiTaskDetailActivity.launch(requireActivity(), offer.getOid()));
            if (position == offers.size() - 1 && more) {
                more = false;
                presenter.loadPage(++lastPage);
            }
        }

        @Override
        public int getItemCount() {
            return offers.size();
        }
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView payout;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_offer_title);
            payout = view.findViewById(R.id.tv_offer_payout);
        }
    }
}
