/*
 * SQLite helper for the single notes table. Colour, lock and alarm are integers, and the reminder
 * date and time are text. For example, alarms are written as "fecha" d/m/yyyy and "hora" H:m, with
 * no zero padding.
 */
package com.company.maglia.notas.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notes database, notas.db. Readers take the columns of "notas" by position, so their order
 * is fixed: id, titulo, texto, red, green, blue, etiqueta, bloqueo, fecha, hora, alarma.
 */
public class NotaDatabaseHelper extends SQLiteOpenHelper {

    public NotaDatabaseHelper(Context context) {
        // At version 1 with an empty onUpgrade, onCreate runs only when notas.db doesn't exist
        // yet, so a changed schema doesn't reach existing installs.
        super(context, "notas.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notas (id INTEGER PRIMARY KEY AUTOINCREMENT, titulo TEXT, texto TEXT,"
                + " red INTEGER, green INTEGER, blue INTEGER, etiqueta TEXT, bloqueo INTEGER,"
                + " fecha TEXT, hora TEXT, alarma INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
