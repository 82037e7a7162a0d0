package com.company.maglia.notas;

import static com.company.maglia.notas.MainActivityTest.card;
import static com.company.maglia.notas.MainActivityTest.idle;
import static com.company.maglia.notas.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.company.maglia.notas.data.NotaDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void noteSavedByTheEditorIsReadBackByPositionAndListed() {
        ctx.getSharedPreferences("Variables", 0).edit().putInt("red", 200).putInt("green", 100)
                .putInt("blue", 50).putString("Label", "Casa").commit();
        MainActivity a = launch();
        a.fab.performClick();
        MainNotaActivity editor = Robolectric.buildActivity(MainNotaActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        editor.noteEdit.setText("leche");
        shadowOf(editor).clickMenuItem(R.id.btnguardar);

        // The viewer, the alarm and the widget read these columns by position.
        SQLiteDatabase db = new NotaDatabaseHelper(ctx).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM notas", null);
        assertTrue(c.moveToFirst());
        assertEquals("empety", c.getString(1));
        assertEquals("leche", c.getString(2));
        assertEquals(Color.rgb(200, 100, 50), Color.rgb(c.getInt(3), c.getInt(4), c.getInt(5)));
        assertEquals("Casa", c.getString(6));
        assertEquals(0, c.getInt(7));
        assertEquals(0, c.getInt(10));
        c.close();
        db.close();

        View item = card(launch(), 0);
        assertEquals(View.GONE, item.findViewById(R.id.titleitem).getVisibility());
        assertEquals("leche", ((TextView) item.findViewById(R.id.textitem)).getText().toString());
        assertEquals(Color.rgb(200, 100, 50), ((CardView) item).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void settingsStoredInSettingsAreWhatTheListAndEditorRead() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.conf3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vistalista).performClick();
        settings.findViewById(R.id.conf20).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        ((SeekBar) sizes.findViewById(R.id.progressbar_size)).setProgress(3);
        sizes.findViewById(R.id.btn_aceptar_progress).performClick();
        idle();

        SQLiteDatabase db = new NotaDatabaseHelper(ctx).getWritableDatabase();
        db.execSQL("INSERT INTO notas (titulo, texto, etiqueta, bloqueo, alarma) VALUES ('t', 'x', ?, 0, 0)",
                new Object[]{MainActivityTest.ALL});
        db.close();
        MainActivity a = launch();
        float sp = a.getResources().getDisplayMetrics().scaledDensity;
        assertTrue(a.recycle.getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(30f, ((TextView) card(a, 0).findViewById(R.id.titleitem)).getTextSize() / sp, 0.01);
        assertEquals(28f, ((TextView) card(a, 0).findViewById(R.id.textitem)).getTextSize() / sp, 0.01);

        Intent open = new Intent(a, MainNotaActivity.class).putExtra("titulo", "t").putExtra("nota", "x")
                .putExtra("id", 1).putExtra("key", 1);
        MainNotaActivity editor = Robolectric.buildActivity(MainNotaActivity.class, open).setup().get();
        assertEquals(30f, editor.titleEdit.getTextSize() / sp, 0.01);
        assertEquals(28f, editor.noteEdit.getTextSize() / sp, 0.01);
    }
}
