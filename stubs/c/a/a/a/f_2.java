// Stand-in for the Play billing library's purchase flow parameters (no billing service is
// reached): SKU, SKU type, SKU details, SKU replaced, account, VR flow, proration mode.
package c.a.a.a;

public class f_2 {
    public String a;
    public String b;
    public i c;
    public String d;
    public String e;
    public boolean f;
    public int g;

    public boolean a() {
        return f;
    }
}
