package com.lornelio.justLikeengconversation;

/**
 * One bubble of a dialogue: isMine puts it on the left, otherwise on the right.
 */
public class ChatMessage {
    private String content;
    private boolean isMine;

    public ChatMessage(String content, boolean isMine) {
        this.content = content;
        this.isMine = isMine;
    }

    public String getContent() {
        return content;
    }

    public boolean isMine() {
        return isMine;
    }
}
