/*
 * Drives MainActivity under Robolectric as a user would, after seeding its state directly: note()
 * inserts rows into the notas table and prefs() writes the "Variables" preferences that pick the
 * shown label and layout, so both run before launch() reads them. After each action the main
 * looper is idled so posted work finishes. Results are then read from the laid-out RecyclerView
 * cards, the latest dialog and toast, the next started intent, and the notas and menu databases.
 * Notes appear newest first, so card 0 is the last note inserted.
 */
package com.company.maglia.notas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.listeners.labels.LabelsDbHelper;
import com.company.maglia.notas.Alarm.AlarmReceiver;
import com.company.maglia.notas.data.NotaDatabaseHelper;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Label values stored in the etiqueta column and in the Label preference; the ALL view lists
     * every note except those labelled ARCHIVE, as the first test shows by including a "Casa"
     * note.
     */
    static final String ALL = "com.company.maglia.notas.ALL";
    static final String ARCHIVE = "com.company.maglia.notas.ARCHIVE";
    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper clock by one second, so delayed tasks such as animations and posted
     * list updates run, not only those already due.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // Robolectric does not draw, and the drawer slides only while drawn: one frame after the slide's time.
    static boolean drawerOpen(MainActivity a) {
        idle();
        View decor = a.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; Bitmap.createBitmap rejects a zero width or
        // height, so this relies on setup() having laid the window out.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
        return ((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    /**
     * Writes one note straight into the notas table with colour 10, 20, 30 and no alarm, and
     * returns the new row id, which the viewer later receives as Datoid.
     */
    static int note(String title, String text, String label, int locked) {
        SQLiteDatabase db = new NotaDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("titulo", title);
        v.put("texto", text);
        v.put("red", 10);
        v.put("green", 20);
        v.put("blue", 30);
        v.put("etiqueta", label);
        v.put("bloqueo", locked);
        v.put("alarma", 0);
        int id = (int) db.insert("notas", null, v);
        db.close();
        return id;
    }

    static String column(Context c, String db, String sql) {
        // The name "menu" selects the labels database holding the menu table; any other name reads
        // the notes database. Only the first column of the first row is returned, or null when the
        // query finds no row, which is how a deleted label is detected.
        SQLiteDatabase d = (db.equals("menu") ? new LabelsDbHelper(c) : new NotaDatabaseHelper(c)).getReadableDatabase();
        Cursor cur = d.rawQuery(sql, null);
        String s = cur.moveToFirst() ? cur.getString(0) : null;
        cur.close();
        d.close();
        return s;
    }

    /**
     * Only String and Integer values are handled; anything else fails the Integer cast. commit()
     * writes synchronously, so the next launch() sees the value.
     */
    void prefs(String key, Object value) {
        if (value instanceof String) {
            ctx.getSharedPreferences("Variables", 0).edit().putString(key, (String) value).commit();
        } else {
            ctx.getSharedPreferences("Variables", 0).edit().putInt(key, (Integer) value).commit();
        }
    }

    static MainActivity launch() {
        // setup() runs create, start and resume and makes the window visible, so the RecyclerView
        // can lay out its cards during the idle that follows.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    static View card(MainActivity a, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws NullPointerException for cards off screen or before layout.
        return a.recycle.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> shown(MainActivity a) {
        List<String> titles = new ArrayList<>();
        // Collects titles in adapter order; every position must be laid out, as card() requires.
        for (int i = 0; i < a.recycle.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) card(a, i).findViewById(R.id.titleitem)).getText().toString());
        }
        return titles;
    }

    static View in(Dialog d, int id) {
        return d.findViewById(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the argument, visiting
     * children in index order; returns null if none matches.
     */
    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    // Taps the drawer entry showing this text, as a user would.
    static void clickDrawer(MainActivity a, String title) {
        ((View) findText(a.findViewById(R.id.nav_view), title).getParent()).performClick();
        // If no drawer entry shows the title, findText returns null and the cast on the line above
        // throws NullPointerException.
        idle();
    }

    /**
     * Searches top-level items and one level of submenu items by exact title; returns null when
     * none matches, which the spinner test uses to confirm a label is gone.
     */
    static MenuItem drawerItem(MainActivity a, String title) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            if (title.equals(item.getTitle().toString())) {
                return item;
            }
            if (item.hasSubMenu()) {
                for (int j = 0; j < item.getSubMenu().size(); j++) {
                    if (title.equals(item.getSubMenu().getItem(j).getTitle().toString())) {
                        return item.getSubMenu().getItem(j);
                    }
                }
            }
        }
        return null;
    }

    static void addLabel(MainActivity a, String name) {
        clickDrawer(a, a.getString(R.string.añadiretiqueta));
        // The dialog opened by the drawer entry is the latest one; when a name is rejected it
        // stays showing, as the drawer test checks.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) in(d, R.id.editetiqueta)).setText(name);
        in(d, R.id.btn_aceptar).performClick();
        idle();
    }

    static Dialog longPress(MainActivity a, int position, int action) {
        card(a, position).performLongClick();
        idle();
        in(ShadowDialog.getLatestDialog(), action).performClick();
        idle();
        // Returns whatever dialog is latest after the action: a confirmation, pin or label list if
        // the action opened one, otherwise still the options dialog.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The same pin dialog is reused across attempts: a wrong pin leaves it showing, so the text is
     * simply replaced for the next try.
     */
    static void enterPin(Dialog d, String pin) {
        ((EditText) in(d, R.id.verificareditpin)).setText(pin);
        in(d, R.id.btn_aceptar_pin_verificar).performClick();
        idle();
    }

    @Test
    public void listShowsStoredLabelNewestFirstAsGridOrList() {
        // Four inserts get ids 1 to 4; the archived "tres" is hidden and the rest come highest id
        // first.
        note("uno", "a", ALL, 0);
        note("dos", "b", "Casa", 0);
        note("tres", "c", ARCHIVE, 0);
        note("cuatro", "d", ALL, 0);
        MainActivity a = launch();
        assertEquals(Arrays.asList("cuatro", "dos", "uno"), shown(a));
        // With no Seleccion preference the list uses a staggered grid.
        assertTrue(a.recycle.getLayoutManager() instanceof StaggeredGridLayoutManager);

        prefs("Seleccion", 1);
        prefs("Label", ARCHIVE);
        a = launch();
        assertEquals(Arrays.asList("tres"), shown(a));
        // StaggeredGridLayoutManager does not extend LinearLayoutManager, so this instanceof check
        // really tells apart the list layout chosen by Seleccion 1.
        assertTrue(a.recycle.getLayoutManager() instanceof LinearLayoutManager);

        prefs("Label", "Casa");
        a = launch();
        assertEquals(Arrays.asList("dos"), shown(a));
        // A user label becomes the screen title, and the list keeps only the "Casa" note.
        assertEquals("Casa", ((TextView) a.findViewById(R.id.texttitle)).getText().toString());
    }

    @Test
    public void cardShowsColourAndSettingsHidingPlaceholdersAndLockedText() {
        // "empety" is the stored placeholder for a missing title or text; the card hides the view
        // that would show it.
        note("empety", "solo texto", ALL, 0);
        note("solo titulo", "empety", ALL, 0);
        note("secreta", "oculto", ALL, 1);
        prefs("Maxline", 3);
        prefs("FontSizeTitle", 30);
        prefs("FontSize", 28);
        MainActivity a = launch();
        // getTextSize() is in pixels; dividing by scaledDensity gives sp back, so a FontSizeTitle
        // of 30 reads as 30f.
        float sp = a.getResources().getDisplayMetrics().scaledDensity;

        // Position 0 is the last insert, the locked note: its title stays visible but its text
        // view is gone.
        View locked = card(a, 0);
        TextView title = locked.findViewById(R.id.titleitem);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.textitem).getVisibility());
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        assertEquals(30f, title.getTextSize() / sp, 0.01);
        assertEquals(Color.rgb(10, 20, 30), ((CardView) locked).getCardBackgroundColor().getDefaultColor());

        assertEquals(View.GONE, card(a, 1).findViewById(R.id.textitem).getVisibility());
        TextView text = card(a, 2).findViewById(R.id.textitem);
        assertEquals(View.GONE, card(a, 2).findViewById(R.id.titleitem).getVisibility());
        assertEquals("solo texto", text.getText().toString());
        assertEquals(3, text.getMaxLines());
        assertEquals(28f, text.getTextSize() / sp, 0.01);
    }

    @Test
    public void fabOpensEditorWithCurrentLabelAndSavedNoteShowsOnReturn() {
        prefs("Label", "Casa");
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        // The add button passes the current Label preference to the editor and raises AdsCount
        // from 0 to 1.
        a.fab.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MainNotaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Casa", intent.getStringExtra("datoetiqueta"));
        assertEquals(1, a.getSharedPreferences("Variables", 0).getInt("AdsCount", 0));

        // Pausing before the editor runs and resuming after mirrors the main screen being covered
        // and uncovered; the saved note, labelled "Casa" like the current view, must show once
        // main is resumed.
        main.pause();
        MainNotaActivity editor = Robolectric.buildActivity(MainNotaActivity.class, intent).setup().get();
        editor.titleEdit.setText("Compra");
        editor.noteEdit.setText("pan");
        editor.onBackPressed();
        main.resume();
        idle();
        assertEquals(Arrays.asList("Compra"), shown(a));
    }

    @Test
    public void tapOpensViewerWithTheNoteId() {
        note("otra", "x", ALL, 0);
        // The second insert is the newest, so it is card 0, and its row id must arrive as the
        // Datoid extra.
        int id = note("abrir", "y", ALL, 0);
        MainActivity a = launch();
        card(a, 0).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MainVistaNotaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("Datoid", -1));
    }

    @Test
    public void lockedNoteOpensOnlyWithTheRightPin() {
        // The pin is stored as an int preference, with Pinestablecidostate set to 1 alongside it.
        prefs("Pinestablecidostate", 1);
        prefs("Pinestablecido", 1234);
        int id = note("secreta", "x", ALL, 1);
        MainActivity a = launch();
        card(a, 0).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // A blank entry gets the same wrong-pin toast as a wrong number.
        enterPin(d, " ");
        assertEquals(a.getString(R.string.pinincorrecto), toast());
        // Clearing toasts makes the next assertion see a fresh toast, since the same text would
        // otherwise still be the latest.
        ShadowToast.reset();
        enterPin(d, "99");
        assertEquals(a.getString(R.string.pinincorrecto), toast());
        // Neither wrong attempt started the viewer.
        assertNull(shadowOf(a).getNextStartedActivity());

        enterPin(d, "1234");
        // The right pin starts the viewer for this note and closes the dialog.
        assertEquals(id, shadowOf(a).getNextStartedActivity().getIntExtra("Datoid", -1));
        assertFalse(d.isShowing());
    }

    @Test
    public void searchFiltersTitleOrTextWithinLabelAndCloseRestores() {
        // Only "Casa" notes are searched: "Otro" contains "pan" but carries ALL. "PAN" matches
        // titles and texts regardless of case.
        note("Pan blanco", "x", "Casa", 0);
        note("Otro", "con pan", ALL, 0);
        note("Cine", "viernes", "Casa", 0);
        note("Lista", "pan", "Casa", 0);
        prefs("Label", "Casa");
        MainActivity a = launch();
        shadowOf(a).clickMenuItem(R.id.buscar);
        assertEquals(View.VISIBLE, a.buscar.getVisibility());
        a.buscar.setText("PAN");
        idle();
        // Matches come newest first: "Lista" (id 4) before "Pan blanco" (id 1).
        assertEquals(Arrays.asList("Lista", "Pan blanco"), shown(a));

        // The same menu item toggles search off, hiding the field and restoring the whole label's
        // list.
        shadowOf(a).clickMenuItem(R.id.buscar);
        idle();
        assertEquals(View.INVISIBLE, a.buscar.getVisibility());
        assertEquals(Arrays.asList("Lista", "Cine", "Pan blanco"), shown(a));
    }

    @Test
    public void drawerAddsLabelsListsTheirNotesAndOpensSettingsAndAbout() {
        note("suelta", "x", ALL, 0);
        note("de casa", "y", "Casa", 0);
        note("vieja", "z", ARCHIVE, 0);
        MainActivity a = launch();
        // A name of only spaces counts as empty: the label is refused with a toast and the dialog
        // stays open, so it is cancelled before the next addLabel.
        addLabel(a, "  ");
        assertEquals(a.getString(R.string.etiquetavacia), toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();

        addLabel(a, "Casa");
        assertEquals("Casa", column(a, "menu", "SELECT titulo FROM menu"));
        // After adding, the drawer is open, so the new entry can be tapped at once.
        assertTrue(drawerOpen(a));
        clickDrawer(a, "Casa");
        assertEquals("Casa", a.getSharedPreferences("Variables", 0).getString("Label", null));
        assertEquals(Arrays.asList("de casa"), shown(a));
        assertEquals("Casa", a.titleText.getText().toString());
        assertTrue(drawerItem(a, "Casa").isChecked());

        clickDrawer(a, a.getString(R.string.archivado));
        assertEquals(Arrays.asList("vieja"), shown(a));
        clickDrawer(a, a.getString(R.string.notas_name));
        // The notes entry returns to the ALL view: every note except the archived "vieja", newest
        // first.
        assertEquals(Arrays.asList("de casa", "suelta"), shown(a));

        clickDrawer(a, a.getString(R.string.action_settings));
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        clickDrawer(a, a.getString(R.string.acercade));
        assertEquals(AcercadeACtivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void labelSpinnerRenamesAndDeletesTheLabel() {
        MainActivity a = launch();
        addLabel(a, "Casa");
        clickDrawer(a, "Casa");
        // Inserted after launch, this note shows only once the rename refreshes the list. Each
        // label's drawer item carries a Spinner action view; selecting index 2 opens the rename
        // dialog prefilled with the current name.
        note("pan", "x", "Casa", 0);
        ((Spinner) drawerItem(a, "Casa").getActionView()).setSelection(2);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText name = (EditText) in(d, R.id.editetiqueta);
        assertEquals("Casa", name.getText().toString());
        name.setText("");
        in(d, R.id.btn_aceptar).performClick();
        assertEquals(a.getString(R.string.etiquetavacia), toast());
        name.setText("Hogar");
        in(d, R.id.btn_aceptar).performClick();
        idle();
        // Renaming updates the label table, the note carrying the old name and the Label
        // preference together.
        assertEquals("Hogar", column(a, "menu", "SELECT titulo FROM menu"));
        assertEquals("Hogar", column(a, "notas", "SELECT etiqueta FROM notas"));
        assertEquals("Hogar", a.getSharedPreferences("Variables", 0).getString("Label", null));
        assertEquals(Arrays.asList("pan"), shown(a));
        assertTrue(drawerOpen(a));

        ((Spinner) drawerItem(a, "Hogar").getActionView()).setSelection(1);
        // Index 1 of the spinner, selected just above, deletes the label: its table row and drawer
        // item go, but the note keeps the etiqueta "Hogar" and still shows, because the view
        // resets to ALL.
        idle();
        assertNull(column(a, "menu", "SELECT titulo FROM menu"));
        assertNull(drawerItem(a, "Hogar"));
        assertEquals("Hogar", column(a, "notas", "SELECT etiqueta FROM notas"));
        assertEquals(ALL, a.getSharedPreferences("Variables", 0).getString("Label", null));
        assertEquals(Arrays.asList("pan"), shown(a));
    }

    @Test
    public void longPressDeletesAfterConfirming() {
        note("queda", "x", ALL, 0);
        note("borrar", "y", ALL, 0);
        MainActivity a = launch();
        // Card 0 is "borrar", the newest; deleting needs the confirmation dialog's second accept
        // button.
        Dialog confirm = longPress(a, 0, R.id.longeliminar);
        in(confirm, R.id.btn_aceptar2).performClick();
        idle();
        assertEquals(a.getString(R.string.notaeliminada), toast());
        assertEquals(Arrays.asList("queda"), shown(a));
        // group_concat joins every remaining title into one string, so "queda" alone proves
        // exactly one row is left.
        assertEquals("queda", column(a, "notas", "SELECT group_concat(titulo) FROM notas"));
    }

    @Test
    public void longPressMovesToALabelOnlyWhenOneExists() {
        note("mover", "x", ALL, 0);
        MainActivity a = launch();
        // With no labels, moving shows a toast instead of the label list.
        longPress(a, 0, R.id.longmover);
        assertEquals(a.getString(R.string.noexisteetiqueta), toast());

        addLabel(a, "Casa");
        ListView list = (ListView) in(longPress(a, 0, R.id.longmover), R.id.listmovernota);
        // Item 0 of the list is the only label, "Casa".
        shadowOf(list).performItemClick(0);
        idle();
        assertEquals("Casa", column(a, "notas", "SELECT etiqueta FROM notas"));
    }

    @Test
    public void longPressSendsTitleAndTextAskingThePinForLockedNotes() {
        prefs("Pinestablecidostate", 1);
        prefs("Pinestablecido", 7);
        note("Compra", "pan", ALL, 0);
        note("Clave", "1234", ALL, 1);
        MainActivity a = launch();
        // Card 1 is the unlocked "Compra"; sharing starts a chooser whose wrapped intent carries
        // the text as "*title*\ntext".
        longPress(a, 1, R.id.longenviar);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("*Compra*\npan", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Card 0 is the locked note, so sharing first asks for the pin, here the int 7.
        Dialog pin = longPress(a, 0, R.id.longenviar);
        enterPin(pin, "");
        assertEquals(a.getString(R.string.pinincorrecto), toast());
        enterPin(pin, "8");
        // The earlier chooser was already taken by getNextStartedActivity, so null here shows that
        // the wrong pin "8" started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        enterPin(pin, "7");
        chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("*Clave*\n1234", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void longPressArchivesAndUnarchives() {
        note("guardar", "x", "Casa", 0);
        MainActivity a = launch();
        longPress(a, 0, R.id.longarchivar);
        // Archiving replaces the "Casa" label with ARCHIVE, so the note leaves the ALL view.
        assertEquals(ARCHIVE, column(a, "notas", "SELECT etiqueta FROM notas"));
        assertTrue(shown(a).isEmpty());

        clickDrawer(a, a.getString(R.string.archivado));
        card(a, 0).performLongClick();
        idle();
        Button archive = (Button) in(ShadowDialog.getLatestDialog(), R.id.longarchivar);
        // In the archive view the same button reads desarchivar; it restores ALL, not the earlier
        // "Casa" label.
        assertEquals(a.getString(R.string.desarchivar), archive.getText().toString());
        archive.performClick();
        idle();
        assertEquals(ALL, column(a, "notas", "SELECT etiqueta FROM notas"));
    }

    @Test
    public void backClosesTheOpenDrawerBeforeLeaving() {
        MainActivity a = launch();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        assertTrue(drawerOpen(a));
        // The first back only closes the open drawer; the second, with the drawer closed, finishes
        // the activity.
        a.onBackPressed();
        assertFalse(drawerOpen(a));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void startSchedulesOneRepeatingAlarmForAlarmReceiver() {
        MainActivity a = launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        // Launching schedules exactly one alarm, repeating every 3000 ms, whose PendingIntent
        // targets AlarmReceiver.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(3000L, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
