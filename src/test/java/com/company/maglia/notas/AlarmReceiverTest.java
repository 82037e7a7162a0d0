/*
 * Robolectric test of AlarmReceiver. It inserts two alarm-on notes, one due at the current minute
 * and one a minute later, calls onReceive directly and checks the notifications and database
 * afterwards. Only the due note should produce a notification, and only its alarma flag should
 * drop to 0. Notes are written through NotaDatabaseHelper, in the same text form for date and time
 * that the receiver compares.
 */
package com.company.maglia.notas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.company.maglia.notas.Alarm.AlarmReceiver;
import com.company.maglia.notas.data.NotaDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The alarm broadcast posts each due note's reminder and turns its alarm off. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    /**
     * All helpers open notas.db through this one application context, so they share the database
     * the receiver reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void broadcastPostsTheNoteDueNowAndLeavesOthers() throws Exception {
        // The receiver reads the clock itself; keep clear of a minute's end.
        while (Calendar.getInstance().get(Calendar.SECOND) >= 58) {
            Thread.sleep(500);
        }
        // For example, if now is h:7, the other note is stored for h:8 and can't match during the
        // receiver's run.
        Calendar now = Calendar.getInstance();
        Calendar later = (Calendar) now.clone();
        later.add(Calendar.MINUTE, 1);
        long due = insert("Comprar", "pan y leche", now);
        long notDue = insert("Llamar", "a Ana", later);

        // Calls the receiver directly with a plain intent, so no alarm has to be scheduled or
        // fire.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification in total means the not-yet-due note posted nothing.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The notification id is the note's row id cast to int, which also lets the test look it
        // up.
        Notification notification = shadowOf(manager).getNotification((int) due);
        assertEquals("Comprar", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Recordatorio", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("pan y leche", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        // Tapping the notification should open the viewer with the note's id in "Datoid". -1 as
        // the default makes a missing extra fail the check.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainVistaNotaActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals((int) due, opened.getIntExtra("Datoid", -1));
        // Only the delivered note's alarm is switched off, so it won't fire again.
        assertEquals(0, alarm(due));
        assertEquals(1, alarm(notDue));
        assertNull(shadowOf(manager).getNotification((int) notDue));
    }

    /** A note with its alarm on, due at the date and minute of the given time, in the receiver's form. */
    private long insert(String title, String text, Calendar at) {
        ContentValues values = new ContentValues();
        values.put("titulo", title);
        values.put("texto", text);
        values.put("red", 255);
        values.put("green", 255);
        values.put("blue", 255);
        values.put("etiqueta", "com.company.maglia.notas.ALL");
        values.put("bloqueo", 0);
        // MONTH is zero-based, hence +1. The date has no zero padding, in d/m/yyyy form.
        values.put("fecha", at.get(Calendar.DAY_OF_MONTH) + "/" + (at.get(Calendar.MONTH) + 1) + "/" + at.get(Calendar.YEAR));
        // No zero padding either: 9 hours and 5 minutes is stored as "9:5", the form the receiver
        // is expected to compare.
        values.put("hora", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        values.put("alarma", 1);
        SQLiteDatabase db = new NotaDatabaseHelper(context).getWritableDatabase();
        long id = db.insert("notas", null, values);
        db.close();
        return id;
    }

    /**
     * Reads one note's alarma flag by id. It expects the row to exist, since moveToFirst's result
     * isn't checked before getInt.
     */
    private int alarm(long id) {
        SQLiteDatabase db = new NotaDatabaseHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT alarma FROM notas WHERE id = ?", new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        int alarm = cursor.getInt(0);
        cursor.close();
        db.close();
        return alarm;
    }
}
