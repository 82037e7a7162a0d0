// Stand-in for the Play billing library's SKU details listener (no billing service is reached).
package c.a.a.a;

import java.util.List;

public interface j {
    void a(int responseCode, List<i> skuDetails);
}
