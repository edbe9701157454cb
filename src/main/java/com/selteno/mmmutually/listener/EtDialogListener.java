/*
 * Callback that returns a single string of content from a dialog to its caller.
 */
package com.selteno.mmmutually.listener;

public interface EtDialogListener {
    public void getContent(String content);
}
