// Stand-in for JPush's JCommonService (JPush not served): the push SDK's service base, which the app subclasses and declares; the stand-in service needs no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
