package com.talmetra.gaming.chatsupp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavio.emojiview.EmojiPopupLayout;
import com.talmetra.gaming.App;
import com.talmetra.gaming.R;
import com.talmetra.gaming.helper.BaseAppCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.callbacks.StartupRunnable;
import app.callbacks.WebNavClickListener;
import app.gaming.callbacks.ClickDispatcher;
import app.ui.click.TaskClickListener;
import api.responses.StatusResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiService;
import unnamed.BlockListAdapter;
import unnamed.ChatAttachHandler;
import unnamed.MessageComposer;
import unnamed.RetrofitProvider;

/**
 * Community chat: the message list is polled from the server every few seconds; text, pictures and
 * audio can be sent, and an emoji panel inserts emoji into the input.
 */
public class Chat extends BaseAppCompat {
    public static Handler handler;

    public final ArrayList<Uri> uploadQueue = new ArrayList<>();
    public ActivityResultLauncher<Intent> pickMediaLauncher;
    public EmojiPopupLayout emojiPopup;
    public ImageView emojiButton;
    public RecyclerView listView;
    public BlockListAdapter adapter;
    public MessageComposer composer;
    public StartupRunnable pollTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        handler = new Handler(Looper.getMainLooper());

        EditText input = findViewById(R.id.chat_input);
        composer = new MessageComposer(this, input);
        adapter = new BlockListAdapter(this);
        listView = findViewById(R.id.chat_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        emojiPopup = new EmojiPopupLayout(this, input);
        ((FrameLayout) findViewById(R.id.emoji_container)).addView(emojiPopup);
        emojiButton = findViewById(R.id.chat_emoji);
        emojiButton.setOnClickListener(new ClickDispatcher(this, 2));

        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getData() != null && result.getData().getData() != null) upload(result.getData().getData());
        });
        findViewById(R.id.chat_attach).setOnClickListener(new TaskClickListener(new ChatAttachHandler(this), 3));
        findViewById(R.id.chat_send).setOnClickListener(v -> composer.send());
        findViewById(R.id.chat_back).setOnClickListener(new WebNavClickListener(this, 1));

        pollTask = new StartupRunnable(this, 1);
        handler.post(pollTask);
    }

    /** Polls the message list again after a pause; ChatUiTask calls this after each load. */
    public void scheduleRefresh() {
        handler.removeCallbacks(pollTask);
        if (!isFinishing()) handler.postDelayed(pollTask, 5000);
    }

    public void hidePopup() {
        emojiPopup.setVisibility(View.GONE);
        emojiButton.clearColorFilter();
    }

    @Override
    public void onBackPressed() {
        if (emojiPopup.isShowing()) hidePopup();
        else super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 131 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "audio/*"});
            pickMediaLauncher.launch(intent);
        }
    }

    /** Sends a picked picture or audio file; it stays in uploadQueue until the server answers. */
    public void upload(Uri uri) {
        String type = getContentResolver().getType(uri);
        File file = new File(getCacheDir(), "chat_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            file.delete();
            Toast.makeText(this, "Could not attach file", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadQueue.add(uri);
        RequestBody body = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("media", file.getName(), body);
        RetrofitProvider.getClient(this).create(ApiService.class)
                .uploadChatMedia(App.getInstance().accessToken, App.getInstance().userId, part)
                .enqueue(new Callback<StatusResponse>() {
                    @Override
                    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                        uploadQueue.remove(uri);
                        file.delete();
                        handler.post(pollTask);
                    }

                    @Override
                    public void onFailure(Call<StatusResponse> call, Throwable t) {
                        uploadQueue.remove(uri);
                        file.delete();
                    }
                });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(pollTask);
        super.onDestroy();
    }
}
