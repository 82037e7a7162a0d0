// Stand-in for the Play billing library's purchases listener (no billing service is reached).
package c.a.a.a;

import java.util.List;

public interface h {
    void a(int responseCode, List<g> purchases);
}
