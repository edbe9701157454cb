// Stand-in for RongCloud IM's VoiceMessage (RongCloud not served): only its object name is read (typing status); the kit stand-in sends text only.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {
}
