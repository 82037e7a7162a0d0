/*
 * Exercises the settings screen. Clicking a row either opens a dialog, kept in the activity's
 * single dialog field, or acts at once. Tests then check the "Variables" preferences, AppSettings
 * static fields, backup and data files, toasts and started intents. click() looks inside the open
 * dialog first, so a row must be clicked to open its dialog before any of that dialog's views.
 * Before each test a symbolic link makes data/<package> under the data directory point at the
 * app's real data folder, so backup and import code addressing that path finds databases and
 * prefs; the link is removed after each test.
 */
package com.company.maglia.notas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import app.listeners.labels.LabelsDbHelper;
import app.listeners.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Storage permission that export and import ask for; granted via the shadow application where
     * a test needs it.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Set by launch(); every helper reads it, so launch() must run before them.
     */
    private SettingActivity activity;

    private SettingActivity launch() {
        // Replaces the field on every call; the style test launches once per style.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return activity;
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the same file the activity reads and writes.
        return activity.getSharedPreferences("Variables", 0);
    }

    private void idle() {
        // Advances the paused main looper by a second, so delayed posts such as visibility changes
        // run before asserting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks a row of the settings screen or a view of the open dialog, once scrolled to and shown with room. */
    private void click(int id) {
        // When an open dialog contains the id its view wins; otherwise the activity's view is
        // used, so a row id shared with the dialog resolves to the dialog.
        View v = activity.dialog != null && activity.dialog.isShowing() && activity.dialog.findViewById(id) != null
                ? activity.dialog.findViewById(id) : activity.findViewById(id);
        // The true argument asks for the scroll to happen at once rather than animated.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Rect shown = new Rect();
        // Fails unless the full height and some width are visible, so a view clipped off screen is
        // reported instead of being clicked anyway.
        assertTrue("no room on screen for " + activity.getResources().getResourceEntryName(id),
                v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight() && shown.width() > 0);
        v.performClick();
        idle();
    }

    /**
     * Assumes the pin dialog is open; sets the text of its pin field.
     */
    private void type(String pin) {
        ((EditText) activity.dialog.findViewById(R.id.editpin)).setText(pin);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly.
     */
    private boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * A restart offer means the dialog has closed, the restart button is visible and some view in
     * the window shows the restart text.
     */
    private void assertRestartOffered() {
        assertFalse(activity.dialog.isShowing());
        assertEquals(View.VISIBLE, activity.restartFab.getVisibility());
        assertTrue(showsText(activity.getWindow().getDecorView(), activity.getString(R.string.reiniciar)));
    }

    /**
     * Resolves through the linked data/<package> folder, the path the backup code itself uses.
     */
    private File appData(String path) {
        return new File(Environment.getDataDirectory(), "data/" + activity.getPackageName() + "/" + path);
    }

    /**
     * Backups live in the Notas_backupm folder of external storage.
     */
    private File backup(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Notas_backupm/" + name);
    }

    private void write(File f, String content) throws Exception {
        // Creates missing parent folders so a fake database can be planted before the app ever
        // opens one.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes());
    }

    private String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    private Path deviceDataFolder() {
        // Computed from the application rather than activity because it runs in @Before, before
        // any launch.
        return new File(Environment.getDataDirectory(), "data/" + RuntimeEnvironment.getApplication().getPackageName()).toPath();
    }

    /** As on a device, the data directory's data/<package> is the app's own data folder, where its databases are. */
    @Before
    public void linkAppDataAsOnADevice() throws Exception {
        // The parent folder may not exist yet, and a link left by an earlier test is deleted
        // before relinking.
        Files.createDirectories(deviceDataFolder().getParent());
        Files.deleteIfExists(deviceDataFolder());
        Files.createSymbolicLink(deviceDataFolder(), RuntimeEnvironment.getApplication().getDataDir().toPath());
    }

    @After
    public void unlinkAppData() throws Exception {
        // Removes only the link, not the app data it points to.
        Files.deleteIfExists(deviceDataFolder());
    }

    /** Draws the open dialog and gives the contrast of its first text against its panel, just above that text. */
    private double dialogTextContrast() {
        View decor = activity.dialog.getWindow().getDecorView();
        // Draws the dialog's decor view into an ARGB bitmap so panel pixels can be sampled.
        Bitmap drawn = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(drawn));
        // The first child of the content's first child is taken as the dialog's first text.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) activity.dialog.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // Samples two pixels above the text's top at its horizontal middle, which lies on the
        // panel behind it.
        int panel = drawn.getPixel(at[0] + text.getWidth() / 2, at[1] - 2);
        return ColorUtils.calculateContrast(text.getCurrentTextColor(), panel);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dialogTextIsReadableOnItsPanelInEveryStyle() {
        // NATIVE graphics mode makes draw() produce real pixels. Each Style, 1 to 3, is committed
        // before launch so the activity starts with it. The dialog must reach a contrast ratio of
        // at least 4.5.
        for (int style = 1; style <= 3; style++) {
            RuntimeEnvironment.getApplication().getSharedPreferences("Variables", 0).edit().putInt("Style", style).commit();
            launch();
            click(R.id.conf2);
            assertTrue("style " + style, dialogTextContrast() >= 4.5);
            activity.dialog.dismiss();
        }
    }

    @Test
    public void themeButtonsStoreStyleAndOfferRestart() {
        launch();
        // Button index i stores Style i+1: claro 1, dark 2, amoled 3.
        int[] buttons = {R.id.claro, R.id.dark, R.id.amoled};
        for (int i = 0; i < buttons.length; i++) {
            click(R.id.conf2);
            click(buttons[i]);
            assertEquals(i + 1, prefs().getInt("Style", 0));
        }
        assertRestartOffered();
    }

    @Test
    public void viewButtonsStoreSeleccionAndSharedMode() {
        launch();
        click(R.id.conf3);
        click(R.id.vistalista);
        assertEquals(1, prefs().getInt("Seleccion", 0));
        // The choice also goes into AppSettings at once: list 1, grid 2.
        assertEquals(1, AppSettings.selection);
        click(R.id.conf3);
        click(R.id.vistagrilla);
        assertEquals(2, prefs().getInt("Seleccion", 0));
        assertEquals(2, AppSettings.selection);
    }

    @Test
    public void noteColourIsStoredAndRepaintsPreview() {
        launch();
        click(R.id.conf4);
        click(R.id.cardorange);
        // cardorange stores 251, 188 and 4, closes the dialog and repaints the preview circle with
        // those channels.
        assertEquals(251, prefs().getInt("red", 0));
        assertEquals(188, prefs().getInt("green", 0));
        assertEquals(4, prefs().getInt("blue", 0));
        assertFalse(activity.dialog.isShowing());
        CardView preview = activity.findViewById(R.id.circlenotacolor);
        assertEquals(Color.rgb(251, 188, 4), preview.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void eachAccentStoresItsNumberAndOffersRestart() {
        launch();
        // Each accent stores its position plus one, from cardredaccent 1 to cardbrownaccent 16.
        int[] cards = {R.id.cardredaccent, R.id.cardpinkaccent, R.id.cardprupleaccent, R.id.carddeeppurple,
                R.id.cardindigoaccent, R.id.cardblueaccent, R.id.cardlblueaccent, R.id.cardcyan, R.id.cardteal,
                R.id.cardgreenaccent, R.id.cardlgreen, R.id.cardyellowaccent, R.id.cardamber,
                R.id.cardorangeaccent, R.id.carddeeporange, R.id.cardbrownaccent};
        for (int i = 0; i < cards.length; i++) {
            click(R.id.conf5);
            click(cards[i]);
            assertEquals(i + 1, prefs().getInt("Accent", 0));
        }
        assertRestartOffered();
    }

    @Test
    public void actionBarButtonsStoreStyle() {
        launch();
        click(R.id.conf17);
        click(R.id.estilotransparente);
        // Transparent stores 2 and solid stores 1, and either offers a restart.
        assertEquals(2, prefs().getInt("ActionBarStyle", 0));
        click(R.id.conf17);
        click(R.id.estilosolido);
        assertEquals(1, prefs().getInt("ActionBarStyle", 0));
        assertRestartOffered();
    }

    @Test
    public void fontIsStoredAndSharedDefaultStoresS() {
        launch();
        click(R.id.conf11);
        click(R.id.audiowide);
        // A font stores its asset path; the default button stores "s" and sets
        // AppSettings.typeface back to Typeface.DEFAULT.
        assertEquals("fonts/Audiowide.ttf", prefs().getString("Font", null));
        assertNotSame(Typeface.DEFAULT, AppSettings.typeface);
        click(R.id.conf11);
        click(R.id.defaultfont);
        assertEquals("s", prefs().getString("Font", null));
        assertSame(Typeface.DEFAULT, AppSettings.typeface);
    }

    @Test
    public void fontSizeBarPreviewsAndAcceptStoresSizes() {
        // With text 20 and title 22 the bar opens at 1. Moving it to 3 labels it maximum and
        // previews the title at 30 sp. Accepting stores 28 for text and 30 for the title, then
        // closes the dialog.
        AppSettings.textSize = 20;
        AppSettings.titleSize = 22;
        launch();
        click(R.id.conf20);
        assertEquals(1, activity.fontSizeSeekBar.getProgress());
        activity.fontSizeSeekBar.setProgress(3);
        assertEquals(activity.getString(R.string.maximo), activity.fontSizeLabel.getText().toString());
        // The preview size is converted back from pixels to sp by dividing by scaledDensity.
        assertEquals(30f, activity.previewTitleText.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
        click(R.id.btn_aceptar_progress);
        assertEquals(28, prefs().getInt("FontSize", 0));
        assertEquals(30, prefs().getInt("FontSizeTitle", 0));
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void maxLinesBarShowsLinesAndAcceptStoresThem() {
        AppSettings.maxLines = 5;
        launch();
        click(R.id.conf12);
        TextView text = activity.dialog.findViewById(R.id.maxlinetext);
        assertEquals("5 " + activity.getString(R.string.lines), text.getText().toString());
        SeekBar bar = activity.dialog.findViewById(R.id.seekbarmaxline);
        bar.setProgress(1);
        // The label uses the singular word for 1 and the plural for other counts.
        assertEquals("1 " + activity.getString(R.string.line), text.getText().toString());
        bar.setProgress(3);
        assertEquals("3 " + activity.getString(R.string.lines), text.getText().toString());
        click(R.id.btn_aceptar_seekmaxline);
        assertEquals(3, prefs().getInt("Maxline", 0));
    }

    @Test
    public void newPinNeedsFourDigitsAndIsStored() {
        launch();
        click(R.id.conf19);
        // With no pin stored, the dialog prompts to set one.
        assertEquals(activity.getString(R.string.establecerpin), activity.pinConfirmText.getText().toString());
        type("123");
        assertFalse(activity.pinAcceptText.isEnabled());
        type("1234");
        assertTrue(activity.pinAcceptText.isEnabled());
        click(R.id.btn_aceptar_pin);
        assertEquals(1234, prefs().getInt("Pinestablecido", 0));
        // Besides the pin, a state flag of 1 is stored and the row text switches to the modify-pin
        // wording.
        assertEquals(1, prefs().getInt("Pinestablecidostate", 0));
        assertFalse(activity.dialog.isShowing());
        assertEquals(activity.getString(R.string.modificarpin),
                ((TextView) activity.findViewById(R.id.tituloconf19)).getText().toString());
        assertEquals(activity.getString(R.string.sub_modificarpin),
                ((TextView) activity.findViewById(R.id.subtituloconf19)).getText().toString());
    }

    @Test
    public void changingPinAsksCurrentOneFirst() {
        // Committed before launch so the row already shows modify-pin when the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("Variables", 0).edit()
                .putInt("Pinestablecido", 1234).putInt("Pinestablecidostate", 1).commit();
        launch();
        assertEquals(activity.getString(R.string.modificarpin),
                ((TextView) activity.findViewById(R.id.tituloconf19)).getText().toString());
        click(R.id.conf19);
        // An empty entry and a wrong pin both give the incorrect toast; resetting toasts in
        // between proves the second toast is new.
        click(R.id.btn_aceptar_pin);
        assertEquals(activity.getString(R.string.pinincorrecto), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type("4321");
        click(R.id.btn_aceptar_pin);
        assertEquals(activity.getString(R.string.pinincorrecto), ShadowToast.getTextOfLatestToast());
        type("1234");
        click(R.id.btn_aceptar_pin);
        // The correct current pin swaps the prompt to the new-pin one and disables accept again
        // until four digits are typed.
        assertEquals(activity.getString(R.string.nuevopin), activity.pinConfirmText.getText().toString());
        assertFalse(activity.pinAcceptText.isEnabled());
        type("5678");
        click(R.id.btn_aceptar_pin);
        assertEquals(5678, prefs().getInt("Pinestablecido", 0));
        click(R.id.conf19);
        // Cancelling the dialog leaves the stored pin untouched.
        click(R.id.btn_cancel_pin);
        assertFalse(activity.dialog.isShowing());
        assertEquals(5678, prefs().getInt("Pinestablecido", 0));
    }

    @Test
    public void exportedNotesLabelsAndPrefsComeBackOnImport() throws Exception {
        // Granted before launch so export runs without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        launch();
        MainActivityTest.note("Compra", "pan", MainActivityTest.ALL, 0);
        MainActivityTest.note("Ideas", "un libro", MainActivityTest.ALL, 0);
        SQLiteDatabase labels = new LabelsDbHelper(activity).getWritableDatabase();
        labels.execSQL("INSERT INTO menu (titulo) VALUES ('Casa')");
        labels.close();
        prefs().edit().putInt("Accent", 5).commit();
        click(R.id.conf15);
        // Export copies the preferences XML into the backup folder, then shows a dialog with a
        // do-not-show-again box.
        assertTrue(read(backup("Variables_backup")).contains("\"Accent\" value=\"5\""));
        assertTrue(activity.dialog.isShowing());
        activity.showAgainCheckBox.setChecked(true);
        click(R.id.btn_aceptarexportar);
        // Checking the box stores ShowAgain 1, after which export only toasts success.
        assertEquals(1, prefs().getInt("ShowAgain", 0));
        click(R.id.conf15);
        assertEquals(activity.getString(R.string.copiaexitosa), ShadowToast.getTextOfLatestToast());

        // Accent is changed and both databases are deleted, so only the import can bring them
        // back.
        prefs().edit().putInt("Accent", 9).commit();
        activity.deleteDatabase("notas.db");
        activity.deleteDatabase("menu.db");
        click(R.id.conf14);
        click(R.id.btn_aceptarimportar);
        assertTrue(activity.dialog.isShowing());
        // Import rewrites the preferences XML in app data and restores the labels and notes
        // databases; the main list then shows both notes.
        assertTrue(read(appData("shared_prefs/Variables.xml")).contains("\"Accent\" value=\"5\""));
        assertEquals("Casa", MainActivityTest.column(activity, "menu", "SELECT titulo FROM menu"));
        assertEquals(Arrays.asList("Ideas", "Compra"), MainActivityTest.shown(MainActivityTest.launch()));
    }

    @Test
    public void exportWithoutPermissionAsksAndBacksUpOnceGranted() throws Exception {
        launch();
        // Plain text stands in for the databases; backup copies the bytes, so the copy reads back
        // exactly as written.
        write(appData("databases/notas.db"), "notes");
        write(appData("databases/menu.db"), "labels");
        click(R.id.conf15);
        // Without the permission, export asks for it with request code 100 and writes nothing yet.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(backup("Notas_backup").exists());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // The granted result callback runs the backup that was held back.
        activity.onRequestPermissionsResult(100, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("notes", read(backup("Notas_backup")));
    }

    @Test
    public void importWithNoBackupSaysNotFound() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        launch();
        click(R.id.conf14);
        click(R.id.btn_aceptarimportar);
        // Importing when no backup exists gives the not-found toast.
        assertEquals(activity.getString(R.string.noencontrado), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proAboutRateAndRestartButton() {
        launch();
        click(R.id.conf7);
        assertTrue(activity.dialog.isShowing());
        // The pro dialog closes on accept; about starts AcercadeACtivity and rate starts a view
        // intent.
        click(R.id.btn_aceptar_versionpro);
        assertFalse(activity.dialog.isShowing());

        click(R.id.conf8);
        assertEquals(AcercadeACtivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.conf9);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.company.maglia.notas", rate.getDataString());

        View scroll = activity.findViewById(R.id.scrollconfig);
        // Moving from y 100 to 50 hides the restart button; moving back to 80 shows it again.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 50, 0));
        idle();
        assertTrue(activity.restartFab.getVisibility() != View.VISIBLE);
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 80, 0));
        idle();
        assertEquals(View.VISIBLE, activity.restartFab.getVisibility());
        activity.restartFab.performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Restart starts the main screen with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
