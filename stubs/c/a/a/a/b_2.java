// Stand-in for the Play billing library's client type (no billing service is reached); c_2 is
// the client.
package c.a.a.a;

public abstract class b_2 {
}
