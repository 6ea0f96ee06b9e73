/*
 * Shows the account profile screen and runs three server calls from it: fetching the profile,
 * deleting the account and uploading a new avatar. onViewCreated looks up the views, wires click
 * listeners that each receive this fragment and an integer code, registers the image-picker
 * launcher and then calls loadProfile. Each request takes its access token and user id from the
 * App singleton, builds ApiService through RetrofitProvider and runs asynchronously with enqueue,
 * so its callback can arrive after the fragment has left its activity. All three calls read the
 * shared loadingDialog, which is created in onViewCreated and must exist before any of them runs.
 */
package com.talmetra.gaming.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talmetra.gaming.App;
import com.talmetra.gaming.R;
import com.talmetra.gaming.Splash;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.callbacks.ChatClickListener;
import app.callbacks.ReferralClickListener;
import app.gaming.callbacks.ActionClickListener;
import app.gaming.callbacks.ClickDispatcher;
import app.gaming.callbacks.OptionClickListener;
import app.offers.DelegatingCallback;
import app.ui.DialogHelper;
import app.ui.WindowHelper;
import app.ui.click.DispatchClickListener;
import app.ui.click.FragmentClickListener;

import api.responses.AccountResponse;
import api.responses.MessageOnlyResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

public class ProfileFragment extends Fragment {

    public Dialog progressDialog;
    public Dialog loadingDialog;
    public Dialog alertDialog;
    public Dialog confirmDialog;
    public SharedPreferences preferences;
    public TextView nameText, emailText,phoneText, balanceText,referralCodeText,referrerText;
    public EditText firstInput,secondInput,thirdInput,fourthInput;

    public LinearLayout referrerLayout;
    public ImageView avatarView;

    public TextView editButton;

    /**
     * Registered in onViewCreated and launched here from onRequestPermissionsResult once the
     * permission asked for with request code 131 is granted.
     */
    public ActivityResultLauncher<Intent> imagePicker;
    /**
     * Starts at DEFAULT_MODE, which is 0, and nothing in this class changes it.
     */
    public int mode = DEFAULT_MODE;
    public static final int DEFAULT_MODE = 0 ;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager, not the inflater, adds the returned
        // view to container.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only for request code 131 with a non-empty result whose first entry is granted. A
        // denial, or a cancelled request that arrives with empty arrays, opens nothing, and only
        // the first permission is checked.
        if (requestCode == 131 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            imagePicker.launch(intent);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WindowHelper.setupWindowInsets(requireContext());
        WindowHelper.setupNavigationBar(requireContext());

        // getPreferences gives a preferences file private to the host activity, not the app-wide
        // default file.
        preferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
        // Created here, before loadProfile at the end of this method shows it.
        loadingDialog = DialogHelper.createAnimatedDialog(requireActivity());

        avatarView = view.findViewById(R.id.img);
        nameText = view.findViewById(R.id.name);
        phoneText = view.findViewById(R.id.phone);
        emailText = view.findViewById(R.id.email);
        referralCodeText = view.findViewById(R.id.code_text);

        referrerLayout = view.findViewById(R.id.inputRef);
        referrerText = view.findViewById(R.id.referredBy);

        firstInput = view.findViewById(R.id.nameInput);
        secondInput = view.findViewById(R.id.ccInput);
        editButton = view.findViewById(R.id.edit);
        balanceText = view.findViewById(R.id.balance);

        // The edit button passes code 2, while the pencil, name, edit_profile and logout views all
        // pass code 3 to different listener classes. What each code selects is decided inside
        // those classes.
        editButton.setOnClickListener(new OptionClickListener(this, 2));

        // A fragment may call registerForActivityResult only before it reaches the started state,
        // and onViewCreated still qualifies. The picker result is handed to DelegatingCallback
        // together with this fragment.
        imagePicker = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new DelegatingCallback(this)
        );

        view.findViewById(R.id.pencil).setOnClickListener(new ClickDispatcher(this,3));
        nameText.setOnClickListener(new ActionClickListener(this,3));
        view.findViewById(R.id.edit_profile).setOnClickListener(new DispatchClickListener(this,3));
        view.findViewById(R.id.logout).setOnClickListener(new FragmentClickListener(this,3));

        loadProfile();
    }

    public final void loadProfile(){
        // The dialog is shown before the branch, so both paths start with it visible. The
        // isShowing guard avoids calling show again if it is already on screen.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // With accountId 0L no request is sent, and the dialog shown a moment ago is closed
        // straight away.
        if (App.getInstance().accountId == 0L) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        } else {

            String token = App.getInstance().accessToken;

            // create returns a new ApiService proxy on each call, built from the Retrofit instance
            // the provider gives for this activity.
            ApiService service = RetrofitProvider.getRetrofit(requireActivity()).create(ApiService.class);

            Call<AccountResponse> call = service.getProfile(token,App.getInstance().userId);

            // The callback receives this fragment so it can reach its views and loadingDialog.
            // Nothing in this method closes the dialog on this path.
            call.enqueue(new ProfileFragment$ProfileCallback(this));
        }
    }

    public void delet(){
        // Sends the delete request without showing loadingDialog itself. Every callback branch
        // still closes the dialog if it is open.
        ApiService service = RetrofitProvider.getRetrofit(requireActivity()).create(ApiService.class);

        Call<AccountResponse> call = service.deleteAccount(App.getInstance().accessToken,App.getInstance().userId);

        call.enqueue(new Callback<AccountResponse>() {

            @SuppressLint("SuspiciousIndentation")
            @Override
            public void onResponse(@NonNull Call<AccountResponse> call, @NonNull Response<AccountResponse> response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Success needs an HTTP 2xx code, a parsed body and status 1. Any other status, or
                // an HTTP error, leads to the same generic error dialog.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStatus() == 1) {
                        // Preferences are cleared through App before Splash is launched, so Splash
                        // already finds them cleared.
                        App.getInstance().clearPreferences();
                        Intent intent = new Intent(requireActivity(), Splash.class);
                        // CLEAR_TASK together with NEW_TASK drops every activity in the current
                        // task and makes Splash the new root, so back cannot return to the
                        // profile. finish() also closes the host activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        requireActivity().finish();
                    } else {
                        // isAdded guards requireActivity, which throws IllegalStateException if
                        // the response arrives after the fragment has been detached.
                        if (isAdded())
                            DialogHelper.showConfirmDialog(requireActivity(), "There is an error, please contact the programmer.", false);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (isAdded())
                        DialogHelper.showConfirmDialog(requireActivity(), "There is an error, please contact the programmer.", false);
                }

            }

            @Override
            public void onFailure(@NonNull Call<AccountResponse> call, @NonNull Throwable t) {
                String errorMessage = t.getMessage();
                if (isAdded())
                    DialogHelper.showConfirmDialog(requireActivity(), "There is an error, please contact the programmer.", false);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void change_photo(String phone, String filePath){
        // filePath must name a readable file. OkHttp reads its contents when the request body is
        // written, and the file's name becomes the filename of the multipart part called image.
        File file = new File(filePath);

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        // The phone value is sent as a separate text/plain part alongside the image.
        RequestBody phoneBody = RequestBody.create(MediaType.parse("text/plain"), phone);

        String token = App.getInstance().accessToken;

        ApiService service = RetrofitProvider.getRetrofit(requireActivity()).create(ApiService.class);

        Call<MessageOnlyResponse> call = service.uploadAvatar(token,App.getInstance().userId,filePart,phoneBody);

        call.enqueue(new Callback<MessageOnlyResponse>() {
            @Override
            public void onResponse(@NonNull Call<MessageOnlyResponse> call, @NonNull Response<MessageOnlyResponse> response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The response message is used as the URL of the new avatar. Picasso shows the
                    // loading drawable while fetching and ic_profile_details if the load fails.
                    RequestCreator req = Picasso.get().load(response.body().getMessage());
                    req.placeholder(R.drawable.loading);
                    req.error(R.drawable.ic_profile_details);
                    // With a null callback, nothing is notified when the image finishes loading.
                    req.into(avatarView, null);
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (isAdded())
                        DialogHelper.showConfirmDialog(requireActivity(), "There is an error, please contact the programmer.", false);

                }
            }

            @Override
            public void onFailure(@NonNull Call<MessageOnlyResponse> call, @NonNull Throwable t) {
                // A network failure only closes the dialog; unlike the HTTP-error branch, it shows
                // no error dialog.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
