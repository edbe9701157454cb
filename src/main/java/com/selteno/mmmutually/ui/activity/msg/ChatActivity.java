package com.selteno.mmmutually.ui.activity.msg;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.view.TitleLayout;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collection;
import java.util.Iterator;

/**
 * @Description 聊天界面
 *
 */
public class ChatActivity extends BaseActivity {


    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;

    /**
     * Both values come from query parameters of the Intent's data URI and are read by the fragment
     * URI, the typing check and the title restore.
     */
    private String mTargetId, title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Uri intentData = getIntent().getData();
        // Without a data URI, the fragment and the listeners are not set up and the title is not
        // set.
        if (intentData != null) {
            mTargetId = intentData.getQueryParameter("targetId");
            title = intentData.getQueryParameter("title");

            titleLayout.setTitle(title);


            initChatFragment();
            initInputStatus();
        }
    }

    private void initChatFragment() {
        ConversationFragment fragment = (ConversationFragment)getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId)
                .appendQueryParameter("title", title).build();
        // If the layout has no fragment with id conversation, the URI is not applied.
        if (fragment != null) {
            fragment.setUri(uri);
        }
    }

    private void initInputStatus() {
        // This listener is set through a static RongIM setter, not on this screen's fragment.
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // The portrait's extra is used as the user id, and self is true when it equals the
                // signed-in user's id.
                String extra = userInfo.getExtra();
                Bundle bundle = new Bundle();
                bundle.putBoolean("self" , TextUtils.equals(extra, UserManager.getInstance().getUserId()));
                bundle.putString("id" , extra);
                ActivityUtils.startActivity(bundle, UserHomeActivity.class);
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {

                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });

        // Also set through a static setter. It compares each update's type and target with this
        // screen's target before changing the title.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(Conversation.ConversationType.PRIVATE)&&targetId.equals(mTargetId)) {  //匹配对方Id
                    //count表示当前会话中正在输入的用户数量
                    int count = typingStatusSet.size();
                    if (count > 0) {
                        // Only the first typing status is checked. With several, which one comes
                        // first depends on the collection's iteration order.
                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();

                        // The content type is compared with the MessageTag values on TextMessage
                        // and VoiceMessage. Any other type leaves the title unchanged.
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);


                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);

                        if (textTag!=null&&objectName.equals(textTag.value())){
                            // Title changes go through runOnUiThread because views must be changed
                            // on the UI thread.
                            runOnUiThread(() -> titleLayout.setTitle("对方正在输入"));
                        }else if (voiceTag!=null&&objectName.equals(voiceTag.value())){
                            runOnUiThread(() -> titleLayout.setTitle("对方正在讲话"));
                        }

                    }else{
                        // An empty typing set restores the title taken from the Intent.
                        runOnUiThread(() -> titleLayout.setTitle(title));
                    }
                }
            }
        });
    }
}
