package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talmetra.gaming.App;
import com.talmetra.gaming.R;
import com.talmetra.gaming.chatsupp.Chat;

import api.responses.StatusResponse;
import app.callbacks.ConsentClickListener;
import app.callbacks.MenuClickListener;
import app.ui.DialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chat's input: sends the typed text, remembers it as lastMessage, and offers "edit" (put the
 * last message back) and "report" on a message.
 */
public final class MessageComposer {
    public final Chat chat;
    public final EditText inputField;
    public final InputMethodManager inputMethodManager;
    public String lastMessage;
    public Dialog optionsDialog;

    public MessageComposer(Chat chat, EditText inputField) {
        this.chat = chat;
        this.inputField = inputField;
        this.inputMethodManager = (InputMethodManager) chat.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void send() {
        String text = inputField.getText().toString().trim();
        if (text.isEmpty()) return;
        lastMessage = text;
        inputField.setText("");
        RetrofitProvider.getClient(chat).create(ApiService.class)
                .sendChatMessage(App.getInstance().accessToken, App.getInstance().userId, text)
                .enqueue(new Callback<StatusResponse>() {
                    @Override
                    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                        Chat.handler.post(chat.pollTask);
                    }

                    @Override
                    public void onFailure(Call<StatusResponse> call, Throwable t) {
                        inputField.setText(lastMessage);
                    }
                });
    }

    /** Options on one of the user's own messages: edit it again, or report. */
    public void showOptions(boolean own) {
        if (optionsDialog == null) {
            optionsDialog = DialogHelper.createStyledDialog(chat, R.layout.chat_options, 0.6f);
            optionsDialog.findViewById(R.id.opt_edit).setOnClickListener(new MenuClickListener(this, 1));
            optionsDialog.findViewById(R.id.opt_report).setOnClickListener(new ConsentClickListener(this, 3));
        }
        optionsDialog.findViewById(R.id.opt_edit).setVisibility(own && lastMessage != null ? android.view.View.VISIBLE : android.view.View.GONE);
        optionsDialog.show();
    }
}
