/*
 * Drives the widget configuration activity and the widget provider under Robolectric, against the
 * notes database and the widget database. Each test writes notes through insert and gets a widget
 * id from the shadow widget manager. It then either starts WidgetConfiguration through configure,
 * as a host would, or calls the provider directly. assertBound judges a binding by the OK result
 * carrying the widget id, exactly one (widgetid, notaid) row, and the note's title in that
 * widget's view.
 */
package com.company.maglia.notas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.company.maglia.notas.Widget.AppWidgetNotaView;
import com.company.maglia.notas.Widget.WidgetConfiguration;
import com.company.maglia.notas.data.NotaDatabaseHelper;
import com.company.maglia.notas.widgetdata.WidgetDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The widget host's configure intent, and the provider's update and delete. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * JUnit builds a new instance for each test, so every test gets these afresh; widgets both
     * hands out widget ids and holds the view drawn for each widget.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    @Test
    public void tappingANoteBindsItToTheWidget() {
        int noteId = insert("Lista", "pan", 0, "com.company.maglia.notas.ALL");
        // The archived note sits beside the listed one, so the count of 1 below shows that the
        // picker leaves it out.
        insert("Vieja", "archivada", 0, "com.company.maglia.notas.ARCHIVE");
        int widgetId = widgets.createWidget(AppWidgetNotaView.class, R.layout.item_view_widget_activity);
        WidgetConfiguration activity = configure(widgetId);

        RecyclerView list = activity.findViewById(R.id.recyclerwidget);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();

        assertBound(activity, widgetId, noteId, "Lista");
    }

    @Test
    public void lockedNoteNeedsTheRightPin() {
        context.getSharedPreferences("Variables", 0).edit()
                .putInt("Pinestablecidostate", 1).putInt("Pinestablecido", 1234).commit();
        // bloqueo 1 makes this the locked note, and the click below opens the PIN dialog that is
        // read back as the latest dialog.
        int noteId = insert("Secreta", "clave", 1, "com.company.maglia.notas.ALL");
        int widgetId = widgets.createWidget(AppWidgetNotaView.class, R.layout.item_view_widget_activity);
        WidgetConfiguration activity = configure(widgetId);
        ((RecyclerView) activity.findViewById(R.id.recyclerwidget)).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pin = dialog.findViewById(R.id.verificareditpin);

        pin.setText("4321");
        dialog.findViewById(R.id.btn_aceptar_pin_verificar).performClick();
        // A wrong PIN shows the pinincorrecto toast and leaves the activity open; RESULT_CANCELED
        // is also an activity's default, so this shows that no OK result was set.
        assertEquals(context.getString(R.string.pinincorrecto), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // The same dialog takes a second try, and the right PIN binds the note just as a plain
        // click does.
        pin.setText("1234");
        dialog.findViewById(R.id.btn_aceptar_pin_verificar).performClick();
        assertBound(activity, widgetId, noteId, "Secreta");
    }

    @Test
    public void withoutAWidgetIdItClosesCancelled() {
        // A bare intent with no EXTRA_APPWIDGET_ID makes the activity finish within setup.
        WidgetConfiguration activity = Robolectric.buildActivity(WidgetConfiguration.class,
                new Intent(context, WidgetConfiguration.class)).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void updateRedrawsFromTheStoredPairAndDeleteDropsIt() {
        // The pair goes straight into the widget table, so the provider is tested without the
        // configuration activity.
        int noteId = insert("Tarea", "hoy", 0, "com.company.maglia.notas.ALL");
        int widgetId = widgets.createWidget(AppWidgetNotaView.class, R.layout.item_view_widget_activity);
        SQLiteDatabase db = new WidgetDatabaseHelper(context).getWritableDatabase();
        ContentValues pair = new ContentValues();
        pair.put("widgetid", widgetId);
        pair.put("notaid", noteId);
        db.insert("widget", null, pair);
        db.close();

        AppWidgetNotaView provider = new AppWidgetNotaView();
        // The title check shows that onUpdate finds the note through the stored pair.
        provider.onUpdate(context, AppWidgetManager.getInstance(context), new int[]{widgetId});
        assertEquals("Tarea", shownTitle(widgetId));

        provider.onDeleted(context, new int[]{widgetId});
        assertEquals(0, pairs(widgetId, noteId));
    }

    private WidgetConfiguration configure(int widgetId) {
        // The host's configure intent: the action plus the widget id extra, which is all the
        // activity is given.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        WidgetConfiguration activity = Robolectric.buildActivity(WidgetConfiguration.class, intent).setup().get();
        // Runs work posted to the main thread during setup, so the list is filled before a test
        // counts or clicks its items.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void assertBound(WidgetConfiguration activity, int widgetId, int noteId, String title) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // -1 is only the fallback for a missing extra, so a result without the id fails here.
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // Exactly 1, so both a missing pair and a doubled pair fail.
        assertEquals(1, pairs(widgetId, noteId));
        assertEquals(title, shownTitle(widgetId));
    }

    private String shownTitle(int widgetId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.tituloconfigwidget)).getText().toString();
    }

    private int insert(String title, String text, int locked, String label) {
        ContentValues values = new ContentValues();
        values.put("titulo", title);
        values.put("texto", text);
        values.put("red", 200);
        values.put("green", 230);
        values.put("blue", 201);
        values.put("etiqueta", label);
        values.put("bloqueo", locked);
        values.put("alarma", 0);
        SQLiteDatabase db = new NotaDatabaseHelper(context).getWritableDatabase();
        // SQLiteDatabase.insert gives the new row id, or -1 when no row is written; that id is
        // what the widget pairs refer to.
        int id = (int) db.insert("notas", null, values);
        db.close();
        return id;
    }

    private int pairs(int widgetId, int noteId) {
        SQLiteDatabase db = new WidgetDatabaseHelper(context).getReadableDatabase();
        // Both ids are passed as bound string arguments, and the row count is the number of
        // matching pairs.
        Cursor cursor = db.rawQuery("SELECT * FROM widget WHERE widgetid = ? AND notaid = ?",
                new String[]{String.valueOf(widgetId), String.valueOf(noteId)});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }
}
