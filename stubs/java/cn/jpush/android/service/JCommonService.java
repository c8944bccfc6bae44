// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: only the members the app calls.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** JPush's long-lived connection service, which the app declares by subclassing; the stand-in connects nowhere. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
