/*
 * One listener is built per label row of the drawer, holding that row's id and its name at build
 * time. Delete and rename write to menu.db through LabelsDbHelper, and a rename also rewrites
 * notas.db through NotaDatabaseHelper. Both keep the stored "Label" preference and the activity's
 * title in step, then rebuild the drawer and the list. The rename path builds its dialog on the
 * activity's shared dialog field, so it replaces whatever dialog that field held.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.listeners.labels.LabelsDbHelper;
import com.company.maglia.notas.MainActivity;
import com.company.maglia.notas.R;
import com.company.maglia.notas.data.NotaDatabaseHelper;

/**
 * Handles the options of a label's spinner in the drawer: position 0 is the blank entry selected
 * when the drawer is built and does nothing, 1 deletes the label and 2 renames it. Notes are
 * matched to labels by name, so a deleted label's notes keep their label text and still show
 * under all notes, and a rename carries the notes with the old name over to the new one.
 */
public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;
    public final DrawerLayout drawer;
    /**
     * Row id in the "menu" table, used as the key for both the delete and the rename.
     */
    public final int labelId;
    /**
     * The name as it was when this listener was built. Rename matches notes and the stored label
     * against this old value.
     */
    public final String labelName;

    public SpinnerSelectionListener(MainActivity activity, DrawerLayout drawer, int labelId, String labelName) {
        this.activity = activity;
        this.drawer = drawer;
        this.labelId = labelId;
        this.labelName = labelName;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 matches neither branch, so selecting the blank entry while the drawer is
        // built changes nothing.
        if (position == 1) {
            LabelsDbHelper etiquetadbhelper = new LabelsDbHelper(activity);
            SQLiteDatabase db = etiquetadbhelper.getWritableDatabase();
            // Deletes by id only, so another label row that happens to have the same name is kept.
            db.delete("menu", "id=?", new String[]{String.valueOf(labelId)});
            db.close();
            etiquetadbhelper.close();
            // A list showing the deleted label goes back to all notes.
            if (storedLabel().equals(labelName)) {
                // The ALL value goes into the preference while the readable notes name goes into
                // the title, since the sentinel itself is not meant to be shown.
                storeLabel("com.company.maglia.notas.ALL", activity.getString(R.string.notas_name));
            }
            refresh();
        } else if (position == 2) {
            // requestWindowFeature must come before setContentView, and the findViewById calls
            // below need that layout, so these steps must stay in this order.
            MainActivity.createDialog(activity);
            activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.dialog.setContentView(R.layout.cuadro_nueva_etiqueta);

            activity.cancelaretiqueta = activity.dialog.findViewById(R.id.btn_cancel);
            activity.cancelaretiqueta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.dialog.cancel();
                }
            });
            activity.editetiqueta = activity.dialog.findViewById(R.id.editetiqueta);
            // Starts from the current name, so accepting without an edit writes the same name
            // back.
            activity.editetiqueta.setText(labelName);
            activity.btnaceptaretiqueta = activity.dialog.findViewById(R.id.btn_aceptar);
            activity.btnaceptaretiqueta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the empty check trims. The stored name keeps its spaces, so " Office"
                    // is saved with its leading space.
                    String nuevonombre = activity.editetiqueta.getText().toString();
                    // Same rule as adding a label: a name empty after trimming is rejected.
                    if (nuevonombre.trim().length() == 0) {
                        Toast.makeText(activity, activity.getString(R.string.etiquetavacia), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LabelsDbHelper etiquetadbhelper = new LabelsDbHelper(activity);
                    SQLiteDatabase db = etiquetadbhelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("titulo", nuevonombre);
                    // Renames only this id's row. The notes are moved separately below, because
                    // they refer to the label by name, not by id.
                    db.update("menu", values, "id=?", new String[]{String.valueOf(labelId)});
                    db.close();
                    etiquetadbhelper.close();

                    NotaDatabaseHelper notadbhelper = new NotaDatabaseHelper(activity);
                    SQLiteDatabase dbnotas = notadbhelper.getWritableDatabase();
                    ContentValues notavalues = new ContentValues();
                    notavalues.put("etiqueta", nuevonombre);
                    // For example, renaming "Work" to "Office" sets etiqueta to "Office" on every
                    // note whose etiqueta is exactly "Work".
                    dbnotas.update("notas", notavalues, "etiqueta=?", new String[]{labelName});
                    dbnotas.close();
                    notadbhelper.close();

                    // If the open list was showing the renamed label, the stored label and the
                    // title follow it, so the list doesn't point at a name that no longer exists.
                    if (storedLabel().equals(labelName)) {
                        // A user label is stored and shown under its own name, so both arguments
                        // are the new name.
                        storeLabel(nuevonombre, nuevonombre);
                    }
                    activity.dialog.cancel();
                    refresh();
                }
            });
            activity.dialog.show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Also assigns activity.shp, which storeLabel uses. Every caller reads through this method
     * first, so shp is set by the time storeLabel runs. When nothing has been stored, the result
     * is the ALL value.
     */
    private String storedLabel() {
        activity.shp = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        return activity.shp.getString("Label", "com.company.maglia.notas.ALL");
    }

    /**
     * Writes the preference and updates the visible title together, so the two can't drift apart.
     */
    private void storeLabel(String label, String title) {
        SharedPreferences.Editor editor = activity.shp.edit();
        editor.putString("Label", label);
        editor.apply();
        activity.titleText.setText(title);
    }

    // As after adding a label: the drawer is rebuilt, the list reloaded and the drawer opened again.
    private void refresh() {
        // Runs after both database writes have closed, so the rebuilt drawer and list read the
        // changed rows.
        MainActivity.refreshNavigationView(activity);
        activity.setupNotesList();
        activity.loadlistanotas();
        drawer.openDrawer(GravityCompat.START);
    }
}
