// Stand-in for RongCloud IM kit's RongIM (RongCloud not served, needs its chat server): an in-process chat server and UI kit.
// connect(token) logs in as the user id the token names (its text before the first '@', or the whole token); each user has
// in-memory conversations; a sent message is kept in the sender's conversation and delivered, unread, to the receiver's.
// insertIncomingMessage lets a run or test deliver a message from another user to the logged-in one.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static TextMessageItemProvider textMessageProvider;
    private static ConversationClickListener conversationClickListener;

    /** userId -> targetId -> that user's conversation with the target. */
    private final Map<String, Map<String, ConversationBox>> conversations = new HashMap<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final List<IUnReadMessageObserver> unreadObservers = new ArrayList<>();
    private final List<Runnable> messageObservers = new ArrayList<>();
    private String currentUserId;
    private boolean messageAttachedUserInfo;
    private String quietHoursStart;
    private int quietHoursSpanMinutes;

    private static class ConversationBox {
        final List<Message> messages = new ArrayList<>();
        int unread;
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** The in-process server needs no app key or connection set-up. */
    public static void init(Context context) {
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(token)) {
                if (callback != null) callback.onTokenIncorrect();
                return;
            }
            int at = token.indexOf('@');
            INSTANCE.currentUserId = at > 0 ? token.substring(0, at) : token;
            if (callback != null) callback.onSuccess(INSTANCE.currentUserId);
            INSTANCE.notifyUnread();
            INSTANCE.notifyMessages();
        });
    }

    public static void registerMessageTemplate(TextMessageItemProvider provider) {
        textMessageProvider = provider;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public void logout() {
        currentUserId = null;
        notifyUnread();
        notifyMessages();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        refreshUserInfoCache(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        notifyMessages();
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    /** Kept only: the stand-in shows no notifications for chat messages. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        quietHoursStart = startTime;
        quietHoursSpanMinutes = spanMinutes;
        if (callback != null) MAIN.post(callback::onSuccess);
    }

    /** The observer is told the logged-in user's total unread count now and on every change (only private chats exist). */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        unreadObservers.add(observer);
        MAIN.post(() -> observer.onCountChanged(totalUnread()));
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    /** Opens the conversation screen: ACTION_VIEW on rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        // the kit opens the app's own activity for the URI: named explicitly
        ResolveInfo target = context.getPackageManager().resolveActivity(intent, 0);
        if (target != null) intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Delivers a message from senderUserId into the logged-in user's conversation with targetId, unread. Null if nobody is logged in. */
    public Message insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        if (currentUserId == null) return null;
        Message message = new Message(senderUserId, Message.MessageDirection.RECEIVE, content);
        ConversationBox box = box(currentUserId, targetId);
        box.messages.add(message);
        box.unread++;
        notifyMessages();
        notifyUnread();
        return message;
    }

    // ---- used by the kit's ConversationFragment ----

    public static TextMessageItemProvider getTextMessageProvider() {
        return textMessageProvider;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public UserInfo getUserInfo(String userId) {
        return userInfoCache.get(userId);
    }

    /** The logged-in user's messages with targetId, oldest first (empty when nobody is logged in). */
    public List<Message> getMessages(String targetId) {
        if (currentUserId == null) return new ArrayList<>();
        return new ArrayList<>(box(currentUserId, targetId).messages);
    }

    /** Sends from the logged-in user to targetId. Null if nobody is logged in. */
    public Message sendMessage(String targetId, MessageContent content) {
        if (currentUserId == null) return null;
        if (messageAttachedUserInfo) content.setUserInfo(userInfoCache.get(currentUserId));
        Message sent = new Message(currentUserId, Message.MessageDirection.SEND, content);
        box(currentUserId, targetId).messages.add(sent);
        ConversationBox inbox = box(targetId, currentUserId);
        inbox.messages.add(new Message(currentUserId, Message.MessageDirection.RECEIVE, content));
        inbox.unread++;
        notifyMessages();
        return sent;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (currentUserId == null) return;
        ConversationBox box = box(currentUserId, targetId);
        if (box.unread == 0) return;
        box.unread = 0;
        notifyUnread();
    }

    /** observer runs whenever messages, the logged-in user or cached user info change. */
    public void addMessageObserver(Runnable observer) {
        messageObservers.add(observer);
    }

    public void removeMessageObserver(Runnable observer) {
        messageObservers.remove(observer);
    }

    private ConversationBox box(String userId, String targetId) {
        Map<String, ConversationBox> mine = conversations.get(userId);
        if (mine == null) conversations.put(userId, mine = new LinkedHashMap<>());
        ConversationBox box = mine.get(targetId);
        if (box == null) mine.put(targetId, box = new ConversationBox());
        return box;
    }

    private int totalUnread() {
        int total = 0;
        Map<String, ConversationBox> mine = currentUserId == null ? null : conversations.get(currentUserId);
        if (mine != null) for (ConversationBox box : mine.values()) total += box.unread;
        return total;
    }

    private void notifyUnread() {
        int total = totalUnread();
        for (IUnReadMessageObserver observer : new ArrayList<>(unreadObservers)) observer.onCountChanged(total);
    }

    private void notifyMessages() {
        for (Runnable observer : new ArrayList<>(messageObservers)) observer.run();
    }
}
