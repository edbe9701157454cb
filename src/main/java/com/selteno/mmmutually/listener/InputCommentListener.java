/*
 * Callback through which typed comment text is handed over to be sent.
 */
package com.selteno.mmmutually.listener;

public interface InputCommentListener {
    public void sendComment(String comment);
}
