// Stand-in for the Play billing library's connection state listener (no billing service is
// reached): a(int) gets the setup result, a() a lost connection.
package c.a.a.a;

public interface e_2 {
    void a(int billingResponseCode);

    void a();
}
