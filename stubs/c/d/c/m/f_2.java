// Stand-in for Firebase remote config's component (no Firebase service is reached): holds what
// its factory, o, hands it.
package c.d.c.m;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

public class f_2 {
    public final Context a;
    public final FirebaseApp b;
    public final FirebaseInstanceId c;
    public final Object d;
    public final c.d.c.e.a.a_2 e;

    public f_2(Context context, FirebaseApp app, FirebaseInstanceId instanceId, Object abTesting,
               c.d.c.e.a.a_2 analytics) {
        a = context;
        b = app;
        c = instanceId;
        d = abTesting;
        e = analytics;
    }
}
