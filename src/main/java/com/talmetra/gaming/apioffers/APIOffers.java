/*
 * Shows a scrollable list of offers fetched from a remote JSON feed and opens the chosen offer's
 * link. onCreate reads a JSON object from the "data" extra and takes its values by position. It
 * builds the request URL from values 1 and 10 and sends one Volley request. OffersResponseListener
 * then fills offerList and attaches an OffersAdapter. Each row's tap appends the static
 * sharedUrlSuffix to that offer's link and opens it either through an external app chooser or in
 * the in-app Surf screen, depending on MainActivity.exSurfEnabled.
 */
package com.talmetra.gaming.apioffers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.R;
import com.talmetra.gaming.helper.BaseAppCompat;
import com.talmetra.gaming.helper.Surf;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.ErrorListener;
import network.MapTypeToken;

import app.callbacks.ActionClickListener;
import app.ui.DialogHelper;
import app.ui.ToastHelper;

public class APIOffers
extends BaseAppCompat {
   /**
    * Set from field 10 on each online load, and empty when that field is absent. Being static, it
    * is shared across activity instances, and every offer click appends it to the offer URL.
    */
   public static String sharedUrlSuffix = "";
   public Dialog noConnectionDialog;
   public RecyclerView recyclerView;
   public ProgressBar progressBar;
   /**
    * Both start empty and stay empty when their field is null or the literal "-none-", so the
    * request URL is just the concatenation of whichever parts were set.
    */
   public String urlPrefix = "";
   public String urlSuffix = "";
   /**
    * Filled by OffersResponseListener with one map per offer, keyed title, desc, amount, image and
    * url. The adapter is given this same list object rather than a copy.
    */
   public ArrayList<HashMap<String, String>> offerList = new ArrayList<>();
   private RequestQueue requestQueue;

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      setContentView(R.layout.h6_api_offers);
      BaseBundle extras = this.getIntent().getExtras();
      String data = extras.getString("data");
      // Without a data extra there is nothing to load, so the activity closes at once and the back
      // button listener below is never attached.
      if (data == null) {
         this.finish();
      } else {
         String title = extras.getString("title");
         if (title != null) {
            ((TextView) this.findViewById(R.id.h6_api_title)).setText(title);
         }

         this.recyclerView = this.findViewById(R.id.h6_api_list);
         this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
         this.progressBar = this.findViewById(R.id.h6_api_progress);
         // When offline no request is made, so the list stays empty and the progress bar keeps its
         // layout state.
         if (!ToastHelper.isNetworkConnected(this)) {
            this.noConnectionDialog = DialogHelper.showLoadingDialog(this.noConnectionDialog, this);
         } else {
            // The map's values are used by position, so fields[1] to fields[10] depend on the
            // order the map yields them, and data must hold at least eleven values.
            String[] fields = (String[]) ((Map) new Gson().fromJson(data, new MapTypeToken().getType())).values().toArray(new String[0]);
            String prefix = fields[1];
            if (prefix != null && !"-none-".equals(prefix)) {
               this.urlPrefix = DialogHelper.replaceAppPlaceholders(fields[1]);
            }

            String suffix = fields[10];
            if (suffix != null && !"-none-".equals(suffix)) {
               this.urlSuffix = DialogHelper.replaceAppPlaceholders(fields[10]);
            }
            // Written even when empty, so a suffix from an earlier load does not carry over to
            // clicks made here.
            sharedUrlSuffix = this.urlSuffix;

            // For example, prefix P and suffix S give the request URL PS.
            String url = this.urlPrefix + this.urlSuffix;
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // Kept so that onDestroy can stop it.
            this.requestQueue = requestQueue;
            Request request = new JsonObjectRequest(url, null, new OffersResponseListener(this, fields), new ErrorListener(this));
            // register the request with the queue and hand it on for dispatch
            requestQueue.add(request);
         }

         this.findViewById(R.id.h6_api_back).setOnClickListener(new ActionClickListener(this, 3));
      }
   }

   @Override
   protected void onDestroy() {
      // requestQueue is only set on the online path, hence the null check. Stopping it halts the
      // queue's dispatchers, so no further queued requests are processed after the activity is
      // destroyed.
      if (this.requestQueue != null) {
         this.requestQueue.stop();
      }
      super.onDestroy();
   }

   public static final class OffersAdapter extends RecyclerView.Adapter {
      public final Context context;
      public final ArrayList<HashMap<String, String>> items;
      public final LayoutInflater inflater;
      public final int layoutId;

      public OffersAdapter(APIOffers activity, ArrayList list) {
         this.inflater = LayoutInflater.from(activity);
         this.items = list;
         this.layoutId = R.layout.h6_api_offers_item;
         this.context = activity;
      }

      @Override
      public final int getItemCount() {
         return this.items.size();
      }

      @Override
      public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
         OfferViewHolder offerViewHolder = (OfferViewHolder) viewHolder;
         (offerViewHolder.titleView).setText(this.items.get(position).get("title"));
         (offerViewHolder.descriptionView).setText(this.items.get(position).get("desc"));
         (offerViewHolder.amountView).setText(String.valueOf(this.items.get(position).get("amount")));
         // The loading animation shows until the image arrives, and the error colour replaces it
         // if the load fails.
         RequestCreator requestCreator = Picasso.get().load(this.items.get(position).get("image"));
         requestCreator.placeholder(R.drawable.anim_loading);
         requestCreator.error(R.color.h6_image_error);
         requestCreator.into(offerViewHolder.imageView, null);
      }

      @Override
      @NonNull
      public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         return new OfferViewHolder(this.inflater.inflate(this.layoutId, parent, false));
      }

      public final class OfferViewHolder
      extends RecyclerView.ViewHolder
      implements View.OnClickListener {
         public final TextView titleView;
         public final TextView descriptionView;
         public final TextView amountView;
         public final ImageView imageView;

         public OfferViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView)itemView.findViewById(R.id.h6_api_item_title);
            this.descriptionView = (TextView)itemView.findViewById(R.id.h6_api_item_desc);
            this.amountView = (TextView)itemView.findViewById(R.id.h6_api_item_amount);
            this.imageView = (ImageView)itemView.findViewById(R.id.h6_api_item_image);
            itemView.setOnClickListener(this);
         }

         @Override
         public final void onClick(View view) {
            // The tapped row's link gets the shared suffix appended, so a link A and a suffix B
            // open AB.
            String url = OffersAdapter.this.items.get(this.getAbsoluteAdapterPosition()).get("url");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            stringBuilder.append(APIOffers.sharedUrlSuffix);
            String s = stringBuilder.toString();
            Context context = OffersAdapter.this.context;
            // With external browsing enabled, the plain VIEW intent is checked for a handling app
            // before the chooser is shown, because starting an intent that no app handles would
            // throw. With no handler, or with the flag off, the link opens in Surf, passed in the
            // "url" extra.
            if (MainActivity.exSurfEnabled) {
               Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
               Intent intent2 = Intent.createChooser(intent, context.getString(R.string.h6_open_with));
               if (intent.resolveActivity(context.getPackageManager()) != null) {
                  context.startActivity(intent2);
                  return;
               } else {
                  context.startActivity(
                     new Intent(context, Surf.class).putExtra("url", s));
               }
            } else {
               context.startActivity(
                  new Intent(context, Surf.class).putExtra("url", s));
            }
         }
      }

   }
}
