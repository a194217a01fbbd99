/*
 * Renders a list of ChatMessage as chat rows. getView picks one of two bubble layouts by isMine
 * and puts the message text into the txt_msg view unchanged.
 */
package com.lornelio.justLikeengconversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each ChatMessage as a left bubble (isMine) or a right bubble, with its text as it is.
 */
public class MessageAdapter extends ArrayAdapter<ChatMessage> {

    public MessageAdapter(Context context, int resource, List<ChatMessage> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage chatMessage = getItem(position);
        // When isMine is true the row uses item_chat_left, and otherwise item_chat_right, so the
        // two speakers of a dialogue sit on opposite sides.
        int layoutResource = chatMessage.isMine() ? R.layout.item_chat_left : R.layout.item_chat_right;
        View view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        TextView msg = view.findViewById(R.id.txt_msg);
        msg.setText(chatMessage.getContent());
        return view;
    }
}
