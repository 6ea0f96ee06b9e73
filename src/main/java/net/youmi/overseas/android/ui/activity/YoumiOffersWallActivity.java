package net.youmi.overseas.android.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ellazo.ApiClient;
import net.youmi.overseas.android.R;
import net.youmi.overseas.android.mvp.model.TaskListEntity;

import request.RequestParams;

import view.OfferListView;

/**
 * The Youmi offer wall: the first page of offers for SdkConfig's user, fetched from the Youmi
 * server.
 */
public class YoumiOffersWallActivity extends Activity implements OfferListView {

    public final List<TaskListEntity.TaskEntity> offers = new ArrayList<>();
    public RecyclerView offerRecycler;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youmi_offers_wall);
        offerRecycler = findViewById(R.id.rv_offers);
        offerRecycler.setLayoutManager(new LinearLayoutManager(this));
        offerRecycler.setAdapter(new OfferAdapter());
        loadOffers();
    }

    private void loadOffers() {
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "1");
        param.put("page_size", "20");
        param.put("os", "2");
        disposable = ApiClient.getService().getAds(RequestParams.build(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 0 && response.getData() != null) {
                        showTaskListSuccess(response.getData().getTaskEntityList());
                    } else if (response.getCode() != 0) {
                        showTaskListError(response.getCode());
                    }
                }, e -> showNetErrDialog());
    }

    @Override
    public void showTaskListSuccess(List<TaskListEntity.TaskEntity> list) {
        offers.addAll(list);
        offerRecycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showTaskListError(int code) {
        Toast.makeText(this, getString(R.string.youmi_offers_load_failed, code), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetErrDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.youmi_network_error)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    protected void onDestroy() {
        disposable.dispose();
        super.onDestroy();
    }

    private final class OfferAdapter extends RecyclerView.Adapter<OfferHolder> {
        @NonNull
        @Override
        public OfferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OfferHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_youmi_offer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OfferHolder holder, int position) {
            TaskListEntity.TaskEntity offer = offers.get(position);
            holder.title.setText(offer.getTitle());
            holder.payout.setText(getString(R.string.youmi_offer_payout, offer.getTotPayout()));
        }

        @Override
        public int getItemCount() {
            return offers.size();
        }
    }

    private static final class OfferHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView payout;

        OfferHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_offer_title);
            payout = view.findViewById(R.id.tv_offer_payout);
        }
    }
}
