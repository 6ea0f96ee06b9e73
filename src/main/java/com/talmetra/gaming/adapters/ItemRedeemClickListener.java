/*
 * Handles a tap on a redeemable item. It compares the item's point cost with the balance stored in
 * preferences, then either shows an alert that coins are too few or opens a full-screen redeem
 * dialog. The dialog shows the activity's name, description and image together with the item's
 * amount. It passes its text input, the dialog and the item id to ChangePasswordClickListener,
 * which is set on the redeem button.
 */
package com.talmetra.gaming.adapters;

import android.app.Dialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talmetra.gaming.App;
import com.talmetra.gaming.Responsemodel.Item;
import com.talmetra.gaming.account.ItemListActivity;
import com.squareup.picasso.Picasso;
import com.talmetra.gaming.R;

import app.gaming.callbacks.ChangePasswordClickListener;
import app.gaming.callbacks.DismissClickListener;
import app.ui.DismissOnClickListener;
import app.ui.ToastHelper;

public final class ItemRedeemClickListener
        implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final Item item;

    public ItemRedeemClickListener(ItemAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        // Both values go through Integer.parseInt before the try below begins, so a non-numeric
        // points or "blance" value throws NumberFormatException out of onClick. A missing
        // preference counts as 0. Equal values pass, so a cost of 500 with a balance of 500 opens
        // the dialog.
        if (Integer.parseInt(item.getPoints()) > Integer.parseInt(App.getInstance().prefs.getString("blance", "0"))) {

            new AlertDialog.Builder(adapter.context)
                    .setTitle("Info")
                    .setMessage("You Do Not Have Enough Coins")
                    .setNegativeButton("ok", new DismissOnClickListener())
                    .create().show();

        } else {

            // adapter.context must be an ItemListActivity. The title, description and image come
            // from that activity's fields, not from the item.
            ItemListActivity activity = ((ItemListActivity)adapter.context);

            String name = activity.name;
            String desc = activity.inputDesc;
            String amount = item.getAmount();
            String points = item.getPoints();
            String id = item.getId();
            String image = ((ItemListActivity)adapter.context).image;

            Dialog dialog;

            try {
                dialog = new Dialog(activity, R.style.AppTheme);
                dialog.setContentView(R.layout.redeem_dialog);
                dialog.setTitle("\n" + name);

                ((TextView)dialog.findViewById(R.id.redeem_title)).setText(name + "\n");
                ((TextView)dialog.findViewById(R.id.redeem_desc)).setText(desc);
                ((TextView)dialog.findViewById(R.id.redeem_amount)).setText("Amount: " + amount);
                ImageView iv = (ImageView)dialog.findViewById(R.id.redeem_image);

                // With a null callback, Picasso reports neither a successful load nor a failed
                // one.
                Picasso.get().load(image).into(
                        iv, null);

                final Button dialogButton = dialog.findViewById(R.id.redeemBtn);
                final ImageView dismissView = dialog.findViewById(R.id.dismiss_ico);
                dismissView.setOnClickListener(new DismissClickListener(dialog));
                dialog.show();

                final EditText inputField = dialog.findViewById(R.id.redeem_input);

                // setFilters replaces any filters set in the layout, so the 99-character cap is
                // the only filter left on the field.
                InputFilter[] filterArray = new InputFilter[1];

                filterArray[0] = new InputFilter.LengthFilter(99);

                inputField.setFilters(filterArray);
                inputField.setMinLines(2);

                // The activity fills two argument slots, and the item id goes with the input field
                // and the dialog.
                dialogButton.setOnClickListener(
                        new ChangePasswordClickListener(
                                activity, inputField, activity, dialog, id));
            } catch (Exception e) {

                // Any exception thrown while building or showing the dialog becomes an error toast
                // that carries its message, so the click does not crash.
                ToastHelper.showErrorToast(activity, "Please try agine ....." + e.getMessage());

            }
        }
    }
}
