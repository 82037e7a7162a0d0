/*
 * Draws home-screen widgets that each show one note, and keeps a widget table mapping widget ids
 * to note ids in step with the host. updateWidgetView renders a note's title, body and RGB
 * background and makes a tap open the note. onUpdate looks up each widget's note through the
 * mapping and feeds it to that method, and onDeleted removes the mapping rows of removed widgets.
 * The configuration screen calls updateWidgetView directly the first time and inserts the mapping
 * row that onUpdate later reads.
 */
package com.company.maglia.notas.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;
import android.widget.RemoteViews;

import com.company.maglia.notas.widgetdata.WidgetDatabaseHelper;
import com.company.maglia.notas.data.NotaDatabaseHelper;

import com.company.maglia.notas.MainVistaNotaActivity;
import com.company.maglia.notas.R;

public class AppWidgetNotaView extends AppWidgetProvider {

    public String title, body;
    public int colorRed, colorGreen, colorBlue,notaId;

    public static void updateWidgetView(Context context, AppWidgetManager appWidgetManager,
                                 int appWidgetId, int notaId, String notaTitle, String notaBody,
                                 int colorRed, int colorGreen, int colorBlue) {

        Intent intent = new Intent(context, MainVistaNotaActivity.class);
        intent.putExtra("Datoid", notaId);
        // The widget id as request code gives each widget its own PendingIntent, so two widgets
        // showing different notes do not overwrite each other's Datoid extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,PendingIntent.FLAG_UPDATE_CURRENT);



        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.item_view_widget_activity);
        // The string "empety" marks an empty title or body; for it the text is left unset, so the
        // layout's own text stays.
        if (!notaTitle.equals("empety")){
            views.setTextViewText(R.id.tituloconfigwidget, notaTitle);
        }
        if (!notaBody.equals("empety")){
            views.setTextViewText(R.id.notaconfigwidget,notaBody);
        }
        // setBackgroundColor is invoked by name on the root layout because RemoteViews can only
        // apply the colour through such a reflected call in the host.
        views.setInt(R.id.linearwidgetconfig,"setBackgroundColor",Color.rgb(colorRed,colorGreen,colorBlue));
        views.setOnClickPendingIntent(R.id.linearwidgetconfig,pendingIntent);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

        WidgetDatabaseHelper dbHelper = new WidgetDatabaseHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        for (int i = 0; i < appWidgetIds.length; i++) {
            Log.e("TAG", "se elimino widget" + appWidgetIds[i]);
            String[]widgetid = {String.valueOf(appWidgetIds[i])};
            // The bound widget id removes every mapping row carrying that id.
            database.delete("widget","widgetid=?",widgetid);
        }
        database.close();
        dbHelper.close();
    }

    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        WidgetDatabaseHelper dbWidgetHelper = new WidgetDatabaseHelper(context);
        SQLiteDatabase databaseWidget = dbWidgetHelper.getReadableDatabase();
        NotaDatabaseHelper dbNotaHelper = new NotaDatabaseHelper(context);
        SQLiteDatabase databaseNota = dbNotaHelper.getReadableDatabase();

        for (int i = 0; i < appWidgetIds.length; i++) {
            Cursor widgetCursor = databaseWidget.
                    rawQuery("SELECT * FROM widget WHERE widgetid=" + appWidgetIds[i],null);
            while (widgetCursor.moveToNext()){
                // Column 1 of the widget row holds the note id; the note row then gives title and
                // body in columns 1 and 2 and red, green, blue in columns 3 to 5.
                notaId = widgetCursor.getInt(1);
                Cursor notaCursor = databaseNota.
                        rawQuery("SELECT * FROM notas WHERE id=" + notaId,null);
                // If the note no longer exists this loop does nothing and the widget keeps its old
                // content; title and body pass through as stored.
                while (notaCursor.moveToNext()){
                    title = notaCursor.getString(1);
                    body = notaCursor.getString(2);
                    colorRed = notaCursor.getInt(3);
                    colorGreen = notaCursor.getInt(4);
                    colorBlue = notaCursor.getInt(5);
                    updateWidgetView(context, appWidgetManager, appWidgetIds[i], notaId,
                            title, body,colorRed,colorGreen,colorBlue);
                }
                notaCursor.close();
            }
            widgetCursor.close();
        }
        dbWidgetHelper.close();
        databaseWidget.close();
        dbNotaHelper.close();
        databaseNota.close();
    }
}
