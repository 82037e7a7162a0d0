/*
 * Supplies a shared factory instance that builds an f_2 from a component container, passing it the
 * Context, FirebaseApp, FirebaseInstanceId, the "frc" entry of c.d.c.d.c.a_2, and c.d.c.e.a.a_2.
 */
package c.d.c.m;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

public final class o implements c.d.c.f.h {
  public static final c.d.c.f.h a = new o();

  @Override
  public final Object a(c.d.c.f.a_2 container) {
    return new f_2(
        container.a(Context.class),
        container.a(FirebaseApp.class),
        container.a(FirebaseInstanceId.class),
        container.a(c.d.c.d.c.a_2.class).a("frc"),
        container.a(c.d.c.e.a.a_2.class));
  }
}
