package unnamed;

import android.app.Activity;

import com.talmetra.gaming.App;
import com.talmetra.gaming.chatsupp.Chat;

import api.responses.ListMessageResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs on the chat's UI thread. Kind 1 loads the message list from the server into the chat and
 * schedules the next load.
 */
public final class ChatUiTask implements Runnable {
    public final Activity activity;
    public final int kind;

    public ChatUiTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) return;
        Chat chat = (Chat) activity;
        RetrofitProvider.getClient(chat).create(ApiService.class)
                .getChatMessages(App.getInstance().accessToken, App.getInstance().userId)
                .enqueue(new Callback<ListMessageResponse>() {
                    @Override
                    public void onResponse(Call<ListMessageResponse> call, Response<ListMessageResponse> response) {
                        if (response.body() != null && response.body().getStatus() == 1) {
                            boolean grew = response.body().getMessage().size() != chat.adapter.items.size();
                            chat.adapter.items = response.body().getMessage();
                            chat.adapter.notifyDataSetChanged();
                            if (grew && chat.adapter.getItemCount() > 0) {
                                chat.listView.scrollToPosition(chat.adapter.getItemCount() - 1);
                            }
                        }
                        chat.scheduleRefresh();
                    }

                    @Override
                    public void onFailure(Call<ListMessageResponse> call, Throwable t) {
                        chat.scheduleRefresh();
                    }
                });
    }
}
