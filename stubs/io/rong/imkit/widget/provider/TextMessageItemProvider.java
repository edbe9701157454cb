// Stand-in for RongCloud IM kit's TextMessageItemProvider (RongCloud not served): draws a text message as a bubble.
// The view is a FrameLayout carrying the bubble background; its first child is an empty placeholder, its second the AutoLinkTextView.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class TextMessageItemProvider {

    public View newView(Context context, ViewGroup group) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(new View(context), new FrameLayout.LayoutParams(0, 0));
        AutoLinkTextView text = new AutoLinkTextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        FrameLayout frame = (FrameLayout) v;
        boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(8 * v.getResources().getDisplayMetrics().density);
        bubble.setColor(sent ? Color.rgb(0x3F, 0x8C, 0xFF) : Color.rgb(0xF1, 0xF2, 0xF5));
        frame.setBackground(bubble);
        AutoLinkTextView text = (AutoLinkTextView) frame.getChildAt(1);
        text.setText(content.getContent());
        text.setTextColor(sent ? Color.WHITE : Color.DKGRAY);
    }
}
