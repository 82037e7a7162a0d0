// Stand-in for Firebase A/B testing's component (no Firebase service is reached): hands out the
// A/B testing handle for an origin key.
package c.d.c.d.c;

public interface a_2 {
    Object a(String origin);
}
