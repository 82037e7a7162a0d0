// Stand-in for the Play billing library's logging and bundle helper (no billing service is
// reached).
package c.a.a.b;

import android.os.Bundle;
import android.util.Log;

public class a_2 {
    public static final int a = Runtime.getRuntime().availableProcessors();

    public static void b(String tag, String message) {
        Log.v(tag, message);
    }

    public static void c(String tag, String message) {
        Log.w(tag, message);
    }

    // The response code a service's answer carries; 6 (error) when there is no answer.
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            c(tag, "No answer from the billing service.");
            return 6;
        }
        // A missing RESPONSE_CODE gives 6 here, while the library's helper assumes 0 (OK).
        return bundle.getInt("RESPONSE_CODE", 6);
    }
}
