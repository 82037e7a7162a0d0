// Stand-in for Firebase's component factory type (no Firebase runtime is present): builds a
// component from a container.
package c.d.c.f;

public interface h {
    Object a(a_2 container);
}
