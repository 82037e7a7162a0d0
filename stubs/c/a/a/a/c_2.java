// Stand-in for the Play billing library's client (no billing service is reached). It never binds
// a service, so it is never ready (a() is false) and every refused request is answered through
// the purchases listener with its response code and no purchases.
package c.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import c.a.c.a.a_2.a_3.a_4;

import java.util.concurrent.ExecutorService;

public class c_2 extends c.a.a.a.b_2 {
    // 0 disconnected, 1 connecting, 2 connected, 3 closed.
    public int a;
    public int b;
    public final a_2 d;
    public final Context e;
    public a_4 f;
    public b_2 g;
    public boolean h, i, j;
    public ExecutorService l;
    public ResultReceiver m;
    private final h purchasesListener;

    public c_2(Context context, h listener) {
        e = context.getApplicationContext();
        d = new a_2(e);
        purchasesListener = listener;
    }

    public boolean a() {
        return a == 2 && f != null;
    }

    public void a(int responseCode) {
        purchasesListener.a(responseCode, null);
    }

    public Bundle a(f_2 params) {
        Bundle extras = new Bundle();
        extras.putString("accountId", params.e);
        extras.putBoolean("vr", params.f);
        extras.putInt("prorationMode", params.g);
        return extras;
    }

    public class b_2 implements ServiceConnection {
        private final e_2 listener;

        public b_2(e_2 listener) {
            this.listener = listener;
        }

        // No billing service is known to this stand-in, so a connection is reported unavailable.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service argument is ignored and f stays null, so a() stays false; the library's
            // connection keeps the service and reports the setup result it gets.
            a = 0;
            listener.a(3);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            f = null;
            a = 0;
            listener.a();
        }
    }
}
