/*
 * Seeds the notas table from the notas system property, then starts whatever activity the package
 * manager's launch intent names, and prints the first screen's title and every list item. The rows
 * are written and the database closed before the activity is built, so they are already stored
 * when setup runs the lifecycle. Printing comes before every assert, so the listing appears even
 * when a check fails.
 */
package com.company.maglia.notas;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.company.maglia.notas.data.NotaDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: Robolectric launches what the manifest marks LAUNCHER, through the
 * launcher's intent, and prints the first screen. -Dnotas="Title:text;Title:text" saves notes first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentOpensTheNotesList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Unset or empty gives no notes; otherwise each ';' piece is one note, and split drops
        // trailing empty pieces, so "Lista:pan;Tarea;" gives two notes.
        String[] notes = System.getProperty("notas", "").isEmpty() ? new String[0] : System.getProperty("notas").split(";");
        SQLiteDatabase db = new NotaDatabaseHelper(context).getWritableDatabase();
        for (String note : notes) {
            ContentValues values = new ContentValues();
            values.put("titulo", note.split(":", 2)[0]);
            // The limit of 2 keeps later colons in the text: "Hora:10:30" gives title "Hora" and
            // text "10:30"; a piece with no colon gets empty text.
            values.put("texto", note.contains(":") ? note.split(":", 2)[1] : "");
            // Every seeded row gets the same colour, label and flag values, and the count check at
            // the end expects each of them on the first screen.
            values.put("red", 255);
            values.put("green", 255);
            values.put("blue", 255);
            values.put("etiqueta", "com.company.maglia.notas.ALL");
            values.put("bloqueo", 0);
            values.put("alarma", 0);
            db.insert("notas", null, values);
        }
        db.close();

        // This is null when the manifest has no launcher activity, and the next line then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        TextView title = activity.findViewById(R.id.texttitle);
        RecyclerView list = activity.findViewById(R.id.recycle);
        RecyclerView.Adapter adapter = list.getAdapter();
        System.out.println("== " + launcher.getSimpleName() + ": " + title.getText()
                + " (" + adapter.getItemCount() + " notas)");
        // Binding each position by hand reaches every item, not only the children the list has
        // laid out.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            System.out.println("- " + shown(holder.itemView, R.id.titleitem) + ": " + shown(holder.itemView, R.id.textitem));
        }

        assertEquals(MainActivity.class, launcher);
        assertEquals(context.getString(R.string.notas_name), title.getText().toString());
        assertEquals(notes.length, adapter.getItemCount());
    }

    private static String shown(View card, int id) {
        TextView view = card.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }
}
