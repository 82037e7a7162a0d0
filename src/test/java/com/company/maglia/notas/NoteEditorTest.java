/*
 * Exercises the note editor, MainNotaActivity, started the two ways the app starts it: with only a
 * label extra for a new note, or through the viewer's edit item for an existing row. Tests seed
 * rows with insert(), trigger menu items by calling onOptionsItemSelected directly and press
 * buttons in the latest dialog. They then read the notas table back with row(). Saving happens on
 * back or through the save item, and a reminder, colour or lock chosen in a dialog reaches the row
 * when the note is saved.
 */
package com.company.maglia.notas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.company.maglia.notas.Widget.AppWidgetNotaView;
import com.company.maglia.notas.data.NotaDatabaseHelper;
import com.company.maglia.notas.widgetdata.WidgetDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The note editor's jobs, from the screen's start. */
@RunWith(RobolectricTestRunner.class)
public class NoteEditorTest {
    /**
     * JUnit builds a fresh instance per test, so each test gets its own handle on the database
     * file the editor writes.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SQLiteDatabase db = new NotaDatabaseHelper(ctx).getWritableDatabase();

    /** As MainActivity's add button starts it. */
    private MainNotaActivity newNote() {
        // Only the label extra is passed and no id, so the editor treats this as a new note, as
        // the first test shows by a row being inserted on back.
        return Robolectric.buildActivity(MainNotaActivity.class,
                new Intent().putExtra("datoetiqueta", "com.company.maglia.notas.ALL")).setup().get();
    }

    /** As the viewer's edit item starts it. */
    private MainNotaActivity editNote(long id) {
        // The viewer reads Datoid as an int, hence the cast. Its create item starts the editor,
        // and that very intent, with whatever extras the viewer adds, builds the editor.
        MainVistaNotaActivity viewer = Robolectric.buildActivity(MainVistaNotaActivity.class,
                new Intent().putExtra("Datoid", (int) id)).setup().get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.create));
        return Robolectric.buildActivity(MainNotaActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
    }

    /**
     * Seeds a note with colour 1, 2, 3 and a stored reminder date "7/1/2030" and time "9:5", in
     * the unpadded day/month/year and hour:minute form the editor writes; alarm 1 marks an active
     * reminder.
     */
    private long insert(String title, String text, int alarm) {
        ContentValues v = new ContentValues();
        v.put("titulo", title);
        v.put("texto", text);
        v.put("red", 1);
        v.put("green", 2);
        v.put("blue", 3);
        v.put("etiqueta", "com.company.maglia.notas.ALL");
        v.put("bloqueo", 0);
        v.put("fecha", "7/1/2030");
        v.put("hora", "9:5");
        v.put("alarma", alarm);
        return db.insert("notas", null, v);
    }

    private ContentValues row(String where, String arg) {
        // where is a column name spliced into the SQL while arg is bound. The first matching row
        // is copied into ContentValues, or null comes back when nothing matches, as after a
        // delete.
        Cursor c = db.rawQuery("SELECT * FROM notas WHERE " + where + "=?", new String[]{arg});
        ContentValues v = null;
        if (c.moveToFirst()) {
            v = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(c, v);
        }
        c.close();
        return v;
    }

    private static void menu(MainNotaActivity a, int id) {
        // A RoboMenuItem carrying just the id reaches the handler without the toolbar menu being
        // used.
        a.onOptionsItemSelected(new RoboMenuItem(id));
        idle();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /** Confirms a date or time picker. */
    static void ok(AlertDialog picker) {
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void idle() {
        // Runs only tasks already due, without advancing the clock, unlike the one-second idle in
        // MainActivityTest.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void backInsertsANewNoteInTheSettingsColourAndDiscardsABlankOne() {
        // A new note's colour comes from the red, green and blue preferences, 200, 100 and 50
        // here.
        ctx.getSharedPreferences("Variables", 0).edit().putInt("red", 200).putInt("green", 100).putInt("blue", 50).commit();
        MainNotaActivity a = newNote();
        a.titleEdit.setText("Compra");
        a.noteEdit.setText("pan");
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(ctx.getString(R.string.note_save), toast());
        ContentValues v = row("titulo", "Compra");
        assertEquals("pan", v.getAsString("texto"));
        assertEquals("com.company.maglia.notas.ALL", v.getAsString("etiqueta"));
        assertEquals(Color.rgb(200, 100, 50),
                Color.rgb(v.getAsInteger("red"), v.getAsInteger("green"), v.getAsInteger("blue")));

        MainNotaActivity blank = newNote();
        // A title of only spaces with no text counts as blank: the note is discarded and the row
        // count stays at 1.
        blank.titleEdit.setText("  ");
        blank.onBackPressed();
        assertEquals(ctx.getString(R.string.discarded_note), toast());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "notas"));
    }

    @Test
    public void backUpdatesAnEditedNoteAndDeletesAnEmptiedOne() {
        long id = insert("Compra", "pan", 1);
        MainNotaActivity a = editNote(id);
        assertEquals("Compra", a.titleEdit.getText().toString());
        a.noteEdit.setText("leche");
        // The seeded row has alarma 1; deleting the reminder in its dialog turns it off, and the
        // change reaches the row with the update on back.
        menu(a, R.id.recordatorio);
        click(ShadowDialog.getLatestDialog(), R.id.btn_eliminar_recordatorio);
        a.onBackPressed();
        assertEquals(ctx.getString(R.string.note_update), toast());
        assertEquals("leche", row("id", "" + id).getAsString("texto"));
        assertEquals(0, (int) row("id", "" + id).getAsInteger("alarma"));

        MainNotaActivity b = editNote(id);
        // An empty title and whitespace-only text on an existing note delete its row instead of
        // updating it.
        b.titleEdit.setText("");
        b.noteEdit.setText(" ");
        b.onBackPressed();
        assertEquals(ctx.getString(R.string.notaeliminada), toast());
        assertNull(row("id", "" + id));
    }

    @Test
    public void saveMenuRefusesABlankNoteAndStoresABlankTitleAsPlaceholder() {
        MainNotaActivity a = newNote();
        // Saving with both fields empty is refused with a toast, and the editor stays open.
        menu(a, R.id.btnguardar);
        assertEquals(ctx.getString(R.string.empety_note), toast());
        assertFalse(a.isFinishing());

        a.noteEdit.setText("solo texto");
        menu(a, R.id.btnguardar);
        assertTrue(a.isFinishing());
        // A blank title is stored as the placeholder "empety", and reopening the note turns it
        // back into an empty field.
        assertEquals("empety", row("texto", "solo texto").getAsString("titulo"));
        assertEquals("", editNote(row("texto", "solo texto").getAsLong("id")).titleEdit.getText().toString());
    }

    @Test
    public void pickedColourPaintsTheScreenAndIsSaved() {
        MainNotaActivity a = newNote();
        a.titleEdit.setText("Rojo");
        menu(a, R.id.color);
        // The red swatch paints the root layout at once and is saved as three separate components.
        click(ShadowDialog.getLatestDialog(), R.id.cardred);
        assertEquals(Color.rgb(0xc7, 0x5d, 0x5b), ((ColorDrawable) a.rootLayout.getBackground()).getColor());
        a.onBackPressed();
        ContentValues v = row("titulo", "Rojo");
        assertEquals(0xc7, (int) v.getAsInteger("red"));
        assertEquals(0x5d, (int) v.getAsInteger("green"));
        assertEquals(0x5b, (int) v.getAsInteger("blue"));
    }

    @Test
    public void lockSetsThePinFirstThenTogglesAndIsSavedOnBack() {
        long id = insert("Secreto", "x", 0);
        MainNotaActivity a = editNote(id);
        menu(a, R.id.bloquear);
        Dialog pin = ShadowDialog.getLatestDialog();
        EditText edit = pin.findViewById(R.id.editpin);
        View accept = pin.findViewById(R.id.btn_aceptar_pin);
        // Two digits leave the accept button disabled; four enable it.
        edit.setText("12");
        assertFalse(accept.isEnabled());
        edit.setText("1234");
        assertTrue(accept.isEnabled());
        click(pin, R.id.btn_aceptar_pin);
        // The first lock request only sets the pin in preferences and leaves locked at 0; the
        // second one toggles the lock, which back writes as bloqueo 1.
        assertEquals(1234, a.prefs.getInt("Pinestablecido", 0));
        assertEquals(1, a.prefs.getInt("Pinestablecidostate", 0));
        assertEquals(0, a.locked);

        menu(a, R.id.bloquear);
        a.onBackPressed();
        assertEquals(1, (int) row("id", "" + id).getAsInteger("bloqueo"));
        // A locked note opens with the lock item (index 3) offering to unlock.
        MainNotaActivity b = editNote(id);
        // Idling runs posted work before the toolbar menu is read.
        idle();
        assertEquals(ctx.getString(R.string.desbloquear), b.toolbar.getMenu().getItem(3).getTitle());
    }

    @Test
    public void confirmedReminderIsSavedWithTheNote() {
        MainNotaActivity a = newNote();
        a.titleEdit.setText("Cita");
        menu(a, R.id.recordatorio);
        // Confirming with no date or time is refused with a toast and leaves alarmEnabled at 0.
        click(ShadowDialog.getLatestDialog(), R.id.btn_aceptar_recordatorio);
        assertEquals(ctx.getString(R.string.introduscavalores), toast());
        assertEquals(0, a.alarmEnabled);

        menu(a, R.id.recordatorio);
        Dialog d = ShadowDialog.getLatestDialog();
        click(d, R.id.recordatoriofecha);
        // DatePicker months start at 0, so day 7 of month 0 in 2030 is written as "7/1/2030",
        // unpadded.
        a.datePicker.updateDate(2030, 0, 7);
        ok(a.datePicker);
        click(d, R.id.recordatoriohora);
        // 9:05 is kept unpadded as "9:5".
        a.timePickerDialog.updateTime(9, 5);
        ok(a.timePickerDialog);
        assertEquals("7/1/2030", ((TextView) d.findViewById(R.id.recordatoriofechatexto)).getText().toString());
        click(d, R.id.btn_aceptar_recordatorio);
        a.onBackPressed();
        ContentValues v = row("titulo", "Cita");
        assertEquals(1, (int) v.getAsInteger("alarma"));
        assertEquals("7/1/2030", v.getAsString("fecha"));
        assertEquals("9:5", v.getAsString("hora"));
    }

    @Test
    public void storedReminderIsKeptOnConfirmAndTurnedOffOnDelete() {
        long id = insert("Cita", "x", 1);
        MainNotaActivity a = editNote(id);
        menu(a, R.id.recordatorio);
        Dialog d = ShadowDialog.getLatestDialog();
        // An existing reminder shows the delete button; confirming keeps the stored date and
        // alarma 1 through the save item.
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_eliminar_recordatorio).getVisibility());
        click(d, R.id.btn_aceptar_recordatorio);
        menu(a, R.id.btnguardar);
        assertEquals("7/1/2030", row("id", "" + id).getAsString("fecha"));
        assertEquals(1, (int) row("id", "" + id).getAsInteger("alarma"));

        MainNotaActivity b = editNote(id);
        menu(b, R.id.recordatorio);
        // Deleting the reminder and then saving through the menu turns alarma off.
        click(ShadowDialog.getLatestDialog(), R.id.btn_eliminar_recordatorio);
        menu(b, R.id.btnguardar);
        assertEquals(0, (int) row("id", "" + id).getAsInteger("alarma"));
    }

    @Test
    public void setDateWritesThePickedDateAtTheCursor() {
        MainNotaActivity a = newNote();
        a.noteEdit.setText("ab");
        // The cursor sits between "a" and "b", so the picked date goes there: month 11 plus one
        // gives "25/12/2024", making "a25/12/2024b".
        a.noteEdit.setSelection(1);
        menu(a, R.id.establecerfecha);
        a.datePicker.updateDate(2024, 11, 25);
        ok(a.datePicker);
        assertEquals("a25/12/2024b", a.noteEdit.getText().toString());
    }

    @Test
    public void savingRedrawsTheWidgetsShowingTheNote() throws Exception {
        long id = insert("Viejo", "x", 0);
        MainNotaActivity a = editNote(id);
        AppWidgetManager manager = AppWidgetManager.getInstance(a);
        int widgetId = shadowOf(manager).createWidget(AppWidgetNotaView.class, R.layout.item_view_widget_activity);
        SQLiteDatabase widgets = new WidgetDatabaseHelper(ctx).getWritableDatabase();
        // The widget table maps the widget id to this note's id; the save is expected to redraw
        // that widget with the new title.
        widgets.execSQL("INSERT INTO widget VALUES (?, ?)", new Object[]{widgetId, id});
        a.titleEdit.setText("Nuevo");
        a.onBackPressed();
        TextView title = null;
        // Polls up to 50 times with 100 ms sleeps, about five seconds, because the widget may not
        // show the new title by the time onBackPressed returns.
        for (int i = 0; i < 50; i++) {
            title = shadowOf(manager).getViewFor(widgetId).findViewById(R.id.tituloconfigwidget);
            if ("Nuevo".equals(title.getText().toString())) {
                break;
            }
            Thread.sleep(100);
        }
        assertEquals("Nuevo", title.getText().toString());
    }
}
