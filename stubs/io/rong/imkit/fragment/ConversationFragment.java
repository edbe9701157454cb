// Stand-in for RongCloud IM kit's ConversationFragment (RongCloud not served): shows and sends the messages of one conversation.
// setUri picks it (rong://<package>/conversation/private?targetId=..); text messages are drawn by the registered message provider
// (a plain TextView without one); an EditText and a send button send text from the logged-in user; showing it marks it read.
// The input, the button and the portraits take the app's ids conversation_input / _send / _portrait when it declares them.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private ListView listView;
    private EditText input;
    private final MessageAdapter adapter = new MessageAdapter();
    private final Runnable onMessagesChanged = this::refresh;

    public void setUri(Uri uri) {
        List<String> segments = uri.getPathSegments();
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (segments.size() > 1 && t.getName().equalsIgnoreCase(segments.get(1))) type = t;
        }
        targetId = uri.getQueryParameter("targetId");
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // The input bar is only an EditText and a send button; the real kit's input bar with
        // voice, emoji and plugin panels is not built here.
        input = new EditText(context);
        input.setHint("输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        input.setId(context.getResources().getIdentifier("conversation_input", "id", context.getPackageName()));
        send.setId(context.getResources().getIdentifier("conversation_send", "id", context.getPackageName()));
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addMessageObserver(onMessagesChanged);
        refresh();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().removeMessageObserver(onMessagesChanged);
        super.onPause();
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || targetId == null) return;
        if (RongIM.getInstance().sendMessage(targetId, TextMessage.obtain(text)) == null) {
            Toast.makeText(getContext(), "未连接，发送失败", Toast.LENGTH_SHORT).show();
            return;
        }
        input.setText("");
    }

    private void refresh() {
        if (listView == null || targetId == null) return;
        adapter.messages = RongIM.getInstance().getMessages(targetId);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
        // Unread counts are cleared only while the fragment is resumed, so a refresh from setUri
        // or onCreateView before onResume leaves them counted.
        if (isResumed()) RongIM.getInstance().clearMessagesUnreadStatus(type, targetId);
    }

    private UserInfo senderInfo(Message message) {
        UserInfo info = message.getContent().getUserInfo();
        if (info == null) info = RongIM.getInstance().getUserInfo(message.getSenderUserId());
        return info != null ? info : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null);
    }

    private class MessageAdapter extends BaseAdapter {
        List<Message> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            Message message = messages.get(position);
            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();

            LinearLayout row = new LinearLayout(context);
            int pad = (int) (8 * density);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(sent ? Gravity.END : Gravity.START);

            UserInfo userInfo = senderInfo(message);
            // The portrait is the first letter of the sender's name on a coloured circle, or "?"
            // without a name; the real kit shows the user's portrait image instead.
            TextView portrait = new TextView(context);
            String name = userInfo.getName();
            portrait.setText(name == null || name.isEmpty() ? "?" : name.substring(0, 1));
            portrait.setGravity(Gravity.CENTER);
            portrait.setTextColor(Color.WHITE);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(sent ? Color.rgb(0x3F, 0x8C, 0xFF) : Color.rgb(0xF2, 0x9D, 0x38));
            portrait.setBackground(circle);
            portrait.setId(context.getResources().getIdentifier("conversation_portrait", "id", context.getPackageName()));
            portrait.setOnClickListener(v -> {
                if (listener != null) listener.onUserPortraitClick(context, type, userInfo, targetId);
            });
            portrait.setOnLongClickListener(v -> listener != null && listener.onUserPortraitLongClick(context, type, userInfo, targetId));

            View content;
            TextMessageItemProvider provider = RongIM.getTextMessageProvider();
            if (message.getContent() instanceof TextMessage && provider != null) {
                content = provider.newView(context, row);
                provider.bindView(content, position, (TextMessage) message.getContent(), UIMessage.obtain(message));
            } else {
                // Content other than a TextMessage shows only its class name in brackets, for
                // example "[ImageMessage]", where the real kit draws images, voice and other types
                // through their own providers.
                TextView plain = new TextView(context);
                plain.setText(message.getContent() instanceof TextMessage
                        ? ((TextMessage) message.getContent()).getContent()
                        : "[" + message.getContent().getClass().getSimpleName() + "]");
                content = plain;
            }
            content.setOnClickListener(v -> {
                // The boolean returned by the click listeners is ignored here: false triggers no
                // default handling, unlike the real kit, where false lets it act itself.
                if (listener != null) listener.onMessageClick(context, v, message);
            });
            content.setOnLongClickListener(v -> listener != null && listener.onMessageLongClick(context, v, message));

            int size = (int) (40 * density);
            LinearLayout.LayoutParams portraitParams = new LinearLayout.LayoutParams(size, size);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (sent) {
                contentParams.rightMargin = pad;
                row.addView(content, contentParams);
                row.addView(portrait, portraitParams);
            } else {
                contentParams.leftMargin = pad;
                row.addView(portrait, portraitParams);
                row.addView(content, contentParams);
            }
            return row;
        }
    }
}
