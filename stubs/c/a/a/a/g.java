// Stand-in for the Play billing library's purchase (no billing service is reached): the
// purchase's JSON.
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class g {
    public final JSONObject c_4;

    /**
     * Takes no signature argument, unlike the library's Purchase.
     */
    public g(String json) throws JSONException {
        c_4 = new JSONObject(json);
    }
}
