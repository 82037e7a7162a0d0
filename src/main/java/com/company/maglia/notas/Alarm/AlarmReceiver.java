/*
 * Posts a notification for each note whose alarm is set and whose stored date and time text equals
 * the current minute. It formats the clock into the strings the notes table is matched against and
 * makes sure the notification channel exists. Each matching row then gets a notification that
 * opens the note, and the row's alarm flag is cleared so it cannot fire again.
 */
package com.company.maglia.notas.Alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.company.maglia.notas.data.NotaDatabaseHelper;

import com.company.maglia.notas.MainVistaNotaActivity;
import com.company.maglia.notas.R;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    public SQLiteDatabase database;
    public NotificationManagerCompat notificationManager;
    public NotaDatabaseHelper dbHelper;
    public Cursor cursor;
    public String title, body;
    public Calendar calendar;
    public int notaId;
    @Override
    public void onReceive(final Context context, Intent intent) {
    calendar = Calendar.getInstance();
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int year = calendar.get(Calendar.YEAR);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        // Calendar.MONTH is zero-based, hence the +1 above, and no field is zero-padded: at 9:07
        // on day 5 of month index 2 the strings are "5/3/" plus the year and "9:7", so stored
        // fecha and hora must use this same form to match.
        final String calendarfecha = day + "/" + month + "/" + year;
        final String calendarhora = hour + ":" + minute;
        dbHelper = new NotaDatabaseHelper(context);
        // Channels exist only from API 26; the channel id equals the one given to the builder
        // below, and on those versions the channel's importance decides how the notification
        // alerts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel
                    ("com.company.maglia.notas", "Notification", importance);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        database = dbHelper.getReadableDatabase();
        // Notes whose alarm is due at the current date and minute
        cursor = database.rawQuery("SELECT * FROM notas WHERE alarma = 1"
        + " AND fecha = '" + calendarfecha + "'" + " AND hora = '" + calendarhora + "' ORDER BY id DESC ", null);
        // Columns are read by position: 0 is the note id, 1 the title, 2 the body.
        while (cursor.moveToNext()) {
            notaId = cursor.getInt(0);
            title = cursor.getString(1);
            body = cursor.getString(2);

        Intent noteIntent = new Intent(context, MainVistaNotaActivity.class);
        noteIntent.putExtra("Datoid",notaId);
        // The note id as request code keeps a separate PendingIntent per note, and
        // FLAG_UPDATE_CURRENT puts this note's Datoid extra into an existing one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,notaId,noteIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        Uri path = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.company.maglia.notas");
        builder.setContentIntent(pendingIntent);
        builder.setContentText("Recordatorio");
        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setColor(Color.rgb(233, 30, 99));
        builder.setAutoCancel(true);
        // Also sets the default stream type and, from API 21, sonification/notification audio
        // attributes.
        builder.setSound(path);
        builder.setSubText(body);
        // The pattern is off and on durations in milliseconds: wait 2000, vibrate 1000, pause
        // 2000.
        builder.setVibrate(new long[]{2000, 1000, 2000});
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory("CATEGORY_EVENT");
        notificationManager = NotificationManagerCompat.from(context);
        // Posting under the note id gives each due note its own notification, while a repeat for
        // the same note replaces the earlier one.
        notificationManager.notify(notaId, builder.build());

            // The alarm has fired, so switch it off for this note
            String[]id = {String.valueOf(notaId)};
            ContentValues values = new ContentValues();
            values.put("alarma",0);
            database.update("notas", values, "id=?", id );
        }
        database.close();
        dbHelper.close();
        cursor.close();


    }
}
