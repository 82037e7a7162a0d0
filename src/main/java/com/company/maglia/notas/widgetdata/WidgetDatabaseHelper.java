/*
 * SQLite helper for a separate widget.db whose single table links widget ids to note ids in
 * notas.db.
 */
package com.company.maglia.notas.widgetdata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Pairs each home-screen widget with the note it shows: table "widget" (widgetid, notaid).
 */
public class WidgetDatabaseHelper extends SQLiteOpenHelper {

    public WidgetDatabaseHelper(Context context) {
        super(context, "widget.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Neither column is a key, so the table enforces no uniqueness, and notaid is matched
        // against notas.db only by value.
        db.execSQL("CREATE TABLE widget (widgetid INTEGER, notaid INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
