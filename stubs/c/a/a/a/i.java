// Stand-in for the Play billing library's SKU details (no billing service is reached): the
// details' JSON.
package c.a.a.a;

import org.json.JSONObject;

public class i {
    /**
     * Nothing sets this here; the library parses it from its JSON.
     */
    public JSONObject b;

    public String a() {
        return b.optString("productId");
    }
}
