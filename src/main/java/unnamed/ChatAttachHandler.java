package unnamed;

import com.talmetra.gaming.chatsupp.Chat;

/**
 * Target of the chat's attach button (TaskClickListener 3): picks a picture or audio file for the
 * chat it holds.
 */
public final class ChatAttachHandler {
    public final Chat chat;

    public ChatAttachHandler(Chat chat) {
        this.chat = chat;
    }
}
