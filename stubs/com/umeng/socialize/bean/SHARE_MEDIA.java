// Stand-in for Umeng social SDK's SHARE_MEDIA (Umeng not served, needs its service and the partner apps): the platforms the app shares to or signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ
}
