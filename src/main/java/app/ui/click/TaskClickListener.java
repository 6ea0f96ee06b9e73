/*
 * Click branches keyed by action number for the login, referral, chat, profile and task-detail
 * screens. The main paths copy the referral text to the clipboard and open a media picker in Chat
 * after checking the storage permission for the API level. Action 4 is the Yes button of the
 * profile delete dialog, which DispatchClickListener wires to it. Any action outside 1 to 4
 * finishes a task-detail activity.
 */
package app.ui.click;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.chatsupp.Chat;
import com.talmetra.gaming.fragments.ProfileFragment;
import com.tapjoy.sdk.R;

import net.youmi.overseas.android.ui.activity.YoumiTaskDetailActivity;

import unnamed.ChatAttachHandler;


public final class TaskClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public TaskClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 1:
                Login login = (Login) obj;
                // Unlike NavClickListener action 3, a click during loading shows a wait toast.
                // Otherwise the forgot-password dialog gives way to the verify dialog.
                if (!login.loading) {
                    login.messageView.setVisibility(View.GONE);
                    login.forgotPasswordDialog.dismiss();
                    login.showVerifyDialog();
                    return;
                }
                Toast.makeText(login, login.getString(R.string.please_wait), Toast.LENGTH_LONG).show();
                return;
            case 2:
                Refs refs = (Refs) obj;
                // The copied text is what linkText shows, not rewardLink itself; rewardLink only
                // decides whether anything is copied.
                if (refs.rewardLink != null) {
                    ((ClipboardManager) refs.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("ReferralLink", refs.linkText.getText().toString()));
                    Toast.makeText(refs, refs.getString(R.string.message_succes_copied), Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 3:
                ChatAttachHandler handler = (ChatAttachHandler) obj;
                // Three or more queued uploads block picking another file.
                if (handler.chat.uploadQueue.size() > 2) {
                    Toast.makeText(handler.chat, handler.chat.getString(R.string.please_wait), Toast.LENGTH_LONG).show();
                    return;
                }
                Chat chat = handler.chat;
                chat.getClass();
                int i2 = Build.VERSION.SDK_INT;
                // API 33 and up checks READ_MEDIA_IMAGES. API 23 to 32 checks the write storage
                // permission but requests both read and write. Below 23, permissions are granted
                // at install, so the picker opens directly.
                if (i2 >= 33) {
                    if (ContextCompat.checkSelfPermission(chat, "android.permission.READ_MEDIA_IMAGES") == 0) {
                        Intent intent = new Intent("android.intent.action.PICK");
                        intent.setType("image/* audio/*");
                        chat.pickMediaLauncher.launch(intent);
                        return;
                    }
                    // When the permission is missing, this click only requests it with code 131;
                    // the picker is not launched here.
                    ActivityCompat.requestPermissions(chat, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 131);
                } else if (i2 >= 23) {
                    if (ContextCompat.checkSelfPermission(chat, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        Intent intent2 = new Intent("android.intent.action.PICK");
                        intent2.setType("image/* audio/*");
                        chat.pickMediaLauncher.launch(intent2);
                        return;
                    }
                    ActivityCompat.requestPermissions(chat, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 131);
                } else {
                    Intent intent3 = new Intent("android.intent.action.PICK");
                    intent3.setType("image/* audio/*");
                    chat.pickMediaLauncher.launch(intent3);
                }
                return;
            case 4:
                ProfileFragment profileFragment = (ProfileFragment) obj;
                profileFragment.confirmDialog.dismiss();
                // The confirm dialog that carries this button is closed and the loading dialog
                // shown before delet runs.
                profileFragment.loadingDialog.show();
                profileFragment.delet();
                return;
            default:
                YoumiTaskDetailActivity youmiTaskDetailActivity = (YoumiTaskDetailActivity) obj;
                // -1 is Activity.RESULT_OK and is reported only when the task action was started;
                // otherwise the caller gets the default result.
                if (youmiTaskDetailActivity.actionStarted) {
                    youmiTaskDetailActivity.setResult(-1);
                }
                youmiTaskDetailActivity.finish();
                return;
        }
    }
}
