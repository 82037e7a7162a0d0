// Stand-in for Firebase's analytics connector (no Firebase service is reached).
package c.d.c.e.a;

public interface a_2 {
}
