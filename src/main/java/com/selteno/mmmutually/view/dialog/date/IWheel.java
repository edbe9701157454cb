/*
 * Single-method contract for objects that give a wheel-style picker the string it displays.
 */
package com.selteno.mmmutually.view.dialog.date;

public interface IWheel {

    /**
     * 选择器中显示的文本
     */
    String getShowText();


}
