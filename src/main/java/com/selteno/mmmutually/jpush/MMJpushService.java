/*
 * Empty subclass of the JPush common service, inheriting all behaviour from JCommonService.
 */
package com.selteno.mmmutually.jpush;

import cn.jpush.android.service.JCommonService;

public class MMJpushService extends JCommonService {
}
