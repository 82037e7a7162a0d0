// Stand-in for Firebase's component container (no Firebase runtime is present): hands out the
// instance it holds for a type.
package c.d.c.f;

public interface a_2 {
    <T> T a(Class<T> type);
}
