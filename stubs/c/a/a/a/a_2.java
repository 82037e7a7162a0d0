// Stand-in for the Play billing library's purchase-update broadcast manager (no billing service
// is reached): its receiver passes nothing on, since no billing service sends purchase updates.
package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class a_2 {
    public final Context a;
    public final b_2 b = new b_2();

    public a_2(Context context) {
        a = context;
    }

    public class b_2 extends BroadcastReceiver {
        public boolean b;

        /**
         * The library's receiver passes the intent's purchases on; this one drops them.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
