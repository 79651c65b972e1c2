/*
 * Android service that rejects binding by throwing from onBind, plus a fixed buffer size of 512
 * from Limits2 and a constant defaultCode set to 0.
 */
package app.work;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class MonitorService extends Service {

    public static final class Limits2 {
        public static int getBufferSize() {
            return 512;
        }
    }

    public static final int defaultCode;

    static {
        defaultCode = 0;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException();
    }

}
