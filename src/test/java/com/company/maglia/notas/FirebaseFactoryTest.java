/*
 * Checks that the factory held in o.a, given a container that looks objects up by requested type,
 * returns an f_2 whose fields a to e are the very instances that container supplied, compared by
 * identity rather than equality.
 */
package com.company.maglia.notas;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;

import c.d.c.m.f_2;
import c.d.c.m.o;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The remote-config factory builds its component from what the container hands it. */
public class FirebaseFactoryTest {

    @Test
    public void factoryBuildsTheComponentFromTheContainer() {
        final Map<Class<?>, Object> held = new HashMap<>();
        Context context = new ContextWrapper(null);
        FirebaseApp app = new FirebaseApp();
        FirebaseInstanceId instanceId = new FirebaseInstanceId();
        final Object frc = new Object();
        c.d.c.e.a.a_2 analytics = new c.d.c.e.a.a_2() {};
        held.put(Context.class, context);
        held.put(FirebaseApp.class, app);
        held.put(FirebaseInstanceId.class, instanceId);
        // Answers only the origin "frc" and returns null for any other, so component.d matching
        // frc shows the factory asked for exactly that origin.
        held.put(c.d.c.d.c.a_2.class, (c.d.c.d.c.a_2) origin -> origin.equals("frc") ? frc : null);
        held.put(c.d.c.e.a.a_2.class, analytics);

        f_2 component = (f_2) o.a.a(new c.d.c.f.a_2() {
            @Override
            public <T> T a(Class<T> type) {
                // A type absent from the map yields null, since Class.cast accepts null.
                return type.cast(held.get(type));
            }
        });

        assertSame(context, component.a);
        assertSame(app, component.b);
        assertSame(instanceId, component.c);
        assertSame(frc, component.d);
        assertSame(analytics, component.e);
    }
}
