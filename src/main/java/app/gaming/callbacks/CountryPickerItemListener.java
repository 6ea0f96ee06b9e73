/*
 * Applies a country picked from the list to LoginPhone: the clicked row's "ct" becomes dialCode
 * and its "cc" becomes countryCode, each prefixed with "+", the dial code is shown in
 * countryCodeView and the picker dialog closes.
 */
package app.gaming.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.talmetra.gaming.account.LoginPhone;

public final class CountryPickerItemListener implements AdapterView.OnItemClickListener {

    public final LoginPhone phone;

    public CountryPickerItemListener(LoginPhone phoneActivity) {
        this.phone = phoneActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        phone.dialCode = "+" + phone.countryAdapter.countries.get(position).get("ct");
        phone.countryCode = "+" + phone.countryAdapter.countries.get(position).get("cc");
        phone.countryCodeView.setText(phone.dialCode);
        phone.pickerDialog.dismiss();
    }
}
