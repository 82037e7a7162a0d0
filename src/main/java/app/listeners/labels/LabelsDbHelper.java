package app.listeners.labels;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The labels database, menu.db: table "menu" (id, titulo), one row for each label of the drawer.
 */
public class LabelsDbHelper extends SQLiteOpenHelper {

    public LabelsDbHelper(Context context) {
        super(context, "menu.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE menu (id INTEGER PRIMARY KEY AUTOINCREMENT, titulo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
