/*
 * Styles sent and received text message bubbles in the Rong IM kit. The base provider binds the
 * message first, then the text view gets fixed padding and a color chosen by message direction.
 */
package com.selteno.mmmutually.view;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class MMTextMessageItemProvider extends TextMessageItemProvider {

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        super.bindView(v, position, content, message);

        FrameLayout frameLayout = (FrameLayout) v;

        int verticalPadding = SizeUtils.dp2px(10);
        int horizontalPadding = SizeUtils.dp2px(14);
        // Assumes the bound view is a FrameLayout whose second child is the message text view; any
        // other layout would fail the casts.
        AutoLinkTextView textView = (AutoLinkTextView) frameLayout.getChildAt(1);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        // Both branches set a color, so a recycled view never keeps the other direction's color.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(Color.parseColor("#8C929C"));
        }
    }
}
