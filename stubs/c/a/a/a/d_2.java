// Stand-in for the Play billing library's SKU details query (no billing service is reached): with
// no service to ask, it answers the listener that the service is disconnected (-1).
package c.a.a.a;

import java.util.List;

public class d_2 implements Runnable {
    private final j listener;

    /**
     * client, skuType and skus are dropped unread.
     */
    public d_2(c_2 client, String skuType, List<String> skus, j listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(-1, null);
    }
}
