// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: only the members the app calls. There is no push service here: a test hands a message to the receiver itself.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's long-lived service, subclassed by the app. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
