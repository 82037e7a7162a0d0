/*
 * Drives the note viewing screen through Robolectric. Each test writes a row straight into the
 * notes table, opens MainVistaNotaActivity on that row's id, then fires menu items or dialog
 * buttons. It then checks the stored row, the next started intent, the latest toast or the
 * screen's own fields. All helpers share one writable database handle, so rows seeded by the test
 * and rows changed by the activity are read back through the same tables. Menu actions go through
 * menu(), which idles the main looper so posted dialogs, toasts and writes have run before
 * asserting; click, idle and ok come from NoteEditorTest.
 */
package com.company.maglia.notas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.company.maglia.notas.NoteEditorTest.click;
import static com.company.maglia.notas.NoteEditorTest.idle;
import static com.company.maglia.notas.NoteEditorTest.ok;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.EditText;

import app.listeners.settings.AppSettings;
import com.company.maglia.notas.data.NotaDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The note viewer's jobs, opened as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class NoteViewerTest {
    /**
     * Application context that resources, display metrics and the database helper are taken from.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Opened per test instance; the same handle seeds rows and reads back what the activity wrote.
     */
    private final SQLiteDatabase db = new NotaDatabaseHelper(ctx).getWritableDatabase();

    /**
     * Seeds an unlocked note with no alarm, in the ALL label, with fixed colour channels that
     * showsTheNoteOfTheGivenId expects as the background. It returns the new row id, which
     * SQLiteDatabase.insert gives as -1 if the row is refused.
     */
    private long insert(String title, String text) {
        ContentValues v = new ContentValues();
        v.put("titulo", title);
        v.put("texto", text);
        v.put("red", 199);
        v.put("green", 93);
        v.put("blue", 91);
        v.put("etiqueta", "com.company.maglia.notas.ALL");
        v.put("bloqueo", 0);
        v.put("alarma", 0);
        return db.insert("notas", null, v);
    }

    /**
     * The activity reads the id as an int extra named "Datoid", so the long row id is narrowed;
     * setup() takes it through create, start and resume so views and menu exist.
     */
    private ActivityController<MainVistaNotaActivity> open(long id) {
        return Robolectric.buildActivity(MainVistaNotaActivity.class, new Intent().putExtra("Datoid", (int) id)).setup();
    }

    /**
     * Copies every column of the matching row into ContentValues keyed by column name, or returns
     * null when no row has that id, which is how the delete test proves removal.
     */
    private ContentValues row(long id) {
        Cursor c = db.rawQuery("SELECT * FROM notas WHERE id=?", new String[]{"" + id});
        ContentValues v = null;
        if (c.moveToFirst()) {
            v = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(c, v);
        }
        // Closed before returning so repeated reads within one test don't leave cursors open.
        c.close();
        return v;
    }

    /**
     * A bare RoboMenuItem carrying only the id is handed to onOptionsItemSelected as the toolbar
     * would; returning it lets tests read the title the activity set on it, such as archive
     * turning into unarchive.
     */
    private static RoboMenuItem menu(MainVistaNotaActivity a, int id) {
        RoboMenuItem item = new RoboMenuItem(id);
        a.onOptionsItemSelected(item);
        // Runs work the activity posted to the main looper before the caller asserts on dialogs or
        // toasts.
        idle();
        return item;
    }

    @Test
    public void showsTheNoteOfTheGivenId() {
        long id = insert("Compra", "pan");
        MainVistaNotaActivity a = open(id).get();
        assertEquals("Compra", a.titleView.getText().toString());
        assertEquals("pan", a.contentView.getText().toString());
        // The background must be a ColorDrawable built from the stored channels; any other
        // drawable type fails the cast.
        assertEquals(Color.rgb(199, 93, 91), ((ColorDrawable) a.notaLayout.getBackground()).getColor());
        // Sizes in AppSettings are in sp, so the expected pixel size is that value times
        // scaledDensity; the delta absorbs float rounding.
        assertEquals(AppSettings.titleSize * ctx.getResources().getDisplayMetrics().scaledDensity, a.titleView.getTextSize(), 0.01);
        assertEquals(AppSettings.textSize * ctx.getResources().getDisplayMetrics().scaledDensity, a.contentView.getTextSize(), 0.01);
    }

    @Test
    public void deleteAfterConfirmGoesBackToTheList() {
        long id = insert("Compra", "pan");
        MainVistaNotaActivity a = open(id).get();
        // Delete only opens the confirmation dialog; the row stays until its accept button is
        // clicked.
        menu(a, R.id.eliminar);
        click(ShadowDialog.getLatestDialog(), R.id.btn_aceptar2);
        assertNull(row(id));
        // After deleting, the screen starts the list activity, toasts the deleted message and
        // finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ctx.getString(R.string.notaeliminada), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void sendOffersTitleAndTextThroughAChooser() {
        MainVistaNotaActivity a = open(insert("Compra", "pan")).get();
        menu(a, R.id.enviar2);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title between asterisks, a newline, then the body: "Compra" and
        // "pan" give "*Compra*\npan".
        assertEquals("*Compra*\npan", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exportWritesTheNoteToExternalStorageOrReportsTheError() throws Exception {
        menu(open(insert("Compra", "pan")).get(), R.id.exportar2);
        // Export names the file after the title inside a notas folder of external storage and
        // writes title, newline, text.
        File file = new File(Environment.getExternalStorageDirectory(), "notas/Compra.txt");
        assertEquals("Compra\npan", new String(Files.readAllBytes(file.toPath())));
        // Only the start of the toast is fixed; the saved message is followed by more text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(ctx.getString(R.string.archivoguardado)));

        // A title naming a folder that does not exist can't be written.
        menu(open(insert("a/b", "pan")).get(), R.id.exportar2);
        // With title "a/b" the target becomes notas/a/b.txt, whose folder a is absent, so the
        // write fails and the error toast is the latest one.
        assertEquals(ctx.getString(R.string.error_exportar), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOpensTheEditorWithTheNote() {
        long id = insert("Compra", "pan");
        MainVistaNotaActivity a = open(id).get();
        menu(a, R.id.create);
        // Edit hands over to the editor and finishes the viewer in the same step.
        assertTrue(a.isFinishing());
        // The intent the viewer started is replayed into a fresh editor, proving it carries title,
        // text, edit mode 1 and the same int id.
        MainNotaActivity editor = Robolectric.buildActivity(MainNotaActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Compra", editor.titleEdit.getText().toString());
        assertEquals("pan", editor.noteEdit.getText().toString());
        assertEquals(1, editor.editMode);
        assertEquals((int) id, editor.noteId);
    }

    @Test
    public void archiveAndUnarchiveAreSavedAtOnce() {
        long id = insert("Compra", "pan");
        MainVistaNotaActivity a = open(id).get();
        RoboMenuItem item = menu(a, R.id.archivar2);
        // Archiving writes the label column immediately, with no separate save step.
        assertEquals("com.company.maglia.notas.ARCHIVE", row(id).getAsString("etiqueta"));
        // The same item's title flips each press: archive, then unarchive, then archive again.
        assertEquals(ctx.getString(R.string.desarchivarmin), item.getTitle());
        item = menu(a, R.id.archivar2);
        assertEquals("com.company.maglia.notas.ALL", row(id).getAsString("etiqueta"));
        assertEquals(ctx.getString(R.string.archivar), item.getTitle());
    }

    @Test
    public void pickedColourIsSavedAtOnce() {
        long id = insert("Compra", "pan");
        MainVistaNotaActivity a = open(id).get();
        menu(a, R.id.color2);
        // Picking a colour card in the dialog stores that card's three channels on the row at
        // once.
        click(ShadowDialog.getLatestDialog(), R.id.cardblue3);
        assertEquals(77, (int) row(id).getAsInteger("red"));
        assertEquals(208, (int) row(id).getAsInteger("green"));
        assertEquals(225, (int) row(id).getAsInteger("blue"));
    }

    @Test
    public void lockSetsThePinFirstThenTogglesAndSaves() {
        long id = insert("Compra", "pan");
        ActivityController<MainVistaNotaActivity> controller = open(id);
        MainVistaNotaActivity a = controller.get();
        menu(a, R.id.bloquear2);
        // With no pin set yet, the lock item first opens the pin dialog instead of locking.
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.editpin)).setText("123");
        // Accept stays disabled while the pin has fewer than four digits.
        assertFalse(pin.findViewById(R.id.btn_aceptar_pin).isEnabled());
        ((EditText) pin.findViewById(R.id.editpin)).setText("4321");
        click(pin, R.id.btn_aceptar_pin);
        assertEquals(4321, a.prefs.getInt("Pinestablecido", 0));
        // Setting the pin stores it in preferences but leaves the note unlocked.
        assertEquals(0, (int) row(id).getAsInteger("bloqueo"));

        // The screen is drawn again; its lock item now toggles.
        RoboMenuItem item = menu(controller.get(), R.id.bloquear2);
        // Later presses toggle bloqueo between 1 and 0 and swap the item title between lock and
        // unlock; controller.get() returns the same activity.
        assertEquals(1, (int) row(id).getAsInteger("bloqueo"));
        assertEquals(ctx.getString(R.string.desbloquear), item.getTitle());
        menu(controller.get(), R.id.bloquear2);
        assertEquals(0, (int) row(id).getAsInteger("bloqueo"));
    }

    @Test
    public void reminderIsCheckedThenSavedAtOnceAndDeleted() {
        long id = insert("Cita", "x");
        MainVistaNotaActivity a = open(id).get();
        menu(a, R.id.recordatorio2);
        click(ShadowDialog.getLatestDialog(), R.id.btn_aceptar_recordatorio);
        // Accepting with no date or time picked shows the enter-values toast and saves nothing.
        assertEquals(ctx.getString(R.string.introduscavalores), ShadowToast.getTextOfLatestToast());

        menu(a, R.id.recordatorio2);
        Dialog d = ShadowDialog.getLatestDialog();
        click(d, R.id.recordatoriofecha);
        // updateDate takes a zero-based month, yet fecha is stored day/month/year with a one-based
        // month and no padding.
        a.datePickerDialog.updateDate(2030, 0, 7);
        ok(a.datePickerDialog);
        click(d, R.id.recordatoriohora);
        a.timePickerDialog.updateTime(9, 5);
        ok(a.timePickerDialog);
        click(d, R.id.btn_aceptar_recordatorio);
        ContentValues v = row(id);
        assertEquals(1, (int) v.getAsInteger("alarma"));
        assertEquals("7/1/2030", v.getAsString("fecha"));
        // The time is stored as hour:minute without padding, so 9 and 5 give "9:5".
        assertEquals("9:5", v.getAsString("hora"));

        menu(a, R.id.recordatorio2);
        click(ShadowDialog.getLatestDialog(), R.id.btn_eliminar_recordatorio);
        // The reminder dialog's delete button clears the alarm flag back to 0.
        assertEquals(0, (int) row(id).getAsInteger("alarma"));
    }

    @Test
    public void withoutExtrasOrForADeletedNoteTheScreenShowsItsMenuAndLeaves() {
        MainVistaNotaActivity none = Robolectric.buildActivity(MainVistaNotaActivity.class).setup().get();
        idle();
        // With no id extra the screen toasts "ERROR" but still builds its menu, with the seventh
        // item titled archive.
        assertEquals("ERROR", ShadowToast.getTextOfLatestToast());
        assertEquals(ctx.getString(R.string.archivar), none.toolbar.getMenu().getItem(6).getTitle());
        none.prefs.edit().putInt("AdsCount", 3).apply();
        none.onBackPressed();
        assertTrue(none.isFinishing());
        // Leaving by back resets the AdsCount preference from 3 to 0 and finishes.
        assertEquals(0, none.prefs.getInt("AdsCount", -5));

        // As a widget still bound to a deleted note opens it.
        MainVistaNotaActivity deleted = open(999).get();
        idle();
        // Id 999 has no row, so the title stays empty instead of crashing.
        assertEquals("", deleted.titleView.getText().toString());
        // The missing note is treated as not archived, so one press moves the title to unarchive.
        assertEquals(ctx.getString(R.string.desarchivarmin), menu(deleted, R.id.archivar2).getTitle());
    }

    @Test
    public void backAndCloseLeaveTheScreenAndCountTowardsTheAd() {
        long id = insert("Compra", "pan");
        MainVistaNotaActivity a = open(id).get();
        a.prefs.edit().putInt("AdsCount", 3).apply();
        a.findViewById(R.id.close).performClick();
        assertTrue(a.isFinishing());
        // The close button behaves like back: it finishes and resets AdsCount to 0.
        assertEquals(0, a.prefs.getInt("AdsCount", -5));

        // Both activities read the same preferences file, so the pro flag written through a is
        // seen by pro.
        a.prefs.edit().putBoolean("VersionProPurchase", true).apply();
        MainVistaNotaActivity pro = open(id).get();
        pro.onBackPressed();
        assertTrue(pro.isFinishing());
        // Even with the pro flag set, back still finishes and leaves AdsCount at 0.
        assertEquals(0, pro.prefs.getInt("AdsCount", -5));
    }
}
