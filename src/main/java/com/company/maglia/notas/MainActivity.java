/*
 * Shows the main list of notes and the navigation drawer, and routes taps on notes to viewing, PIN
 * checks, deleting, moving, sharing and archiving. Notes come from the SQLite table notas and
 * labels from the table menu. The current filter is kept in the SharedPreferences file Variables
 * under the key Label: drawer items write it, and loadlistanotas reads it back into datoetiqueta.
 * Every reload runs setupNotesList first, which makes a new notas list, adapter and database
 * helper, and then loadlistanotas or searchNotes, which fill that list. Theme, font and size
 * settings are read from the same preferences in onCreate and again in onResume, and the theme
 * values also choose the styles of the two dialogs.
 */
package com.company.maglia.notas;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.listeners.OptionsSpinnerAdapter;
import app.listeners.SpinnerSelectionListener;
import app.listeners.labels.LabelItem;
import app.listeners.labels.LabelsDbHelper;
import com.company.maglia.notas.data.NotaDatabaseHelper;
import com.company.maglia.notas.data.NotaItem;
import app.listeners.notes.NotesAdapter;
import app.listeners.settings.AppSettings;

import com.company.maglia.notas.Alarm.AlarmReceiver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * setNavigationView registers this activity as the drawer's item listener. The fields are public,
 * and the static helpers createDialog, createSecondDialog and refreshNavigationView take the
 * activity as a parameter. Objects built with MainActivity.this, such as the label spinner's
 * adapter and listener, can therefore reach this state without their own copies.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public EditText editetiqueta;
    public RecyclerView recycle;
    /**
     * Backing list of the RecyclerView. setupNotesList replaces it with a new empty list and hands
     * it to a new adapter, and loadlistanotas or searchNotes then append rows. An adapter position
     * from getChildAdapterPosition therefore indexes straight into this list, in the query order
     * of highest id first.
     */
    public ArrayList<NotaItem> notas;
    /**
     * Labels read by loadLabels from the table menu in ascending id order. The drawer's label
     * items are built from it, and the move dialog lists its names in the same order, so a row
     * index in that dialog is also an index here.
     */
    public ArrayList<LabelItem> etiquetas;
    public FloatingActionButton fab;
    /**
     * Cursor shared by loadlistanotas and searchNotes; each call assigns a new query result and
     * closes it once every row has been copied into notas.
     */
    public Cursor res;
    /**
     * Cursor for the label query in loadLabels, closed at the end of that method.
     */
    public Cursor rs;
    /**
     * Reassigned for each label while the drawer is built, so after setNavigationView it refers to
     * the spinner of the last label, if there is one.
     */
    public Spinner spinner;
    public View clickedview;
    public NotesAdapter notesAdapter;
    public TextView btndeletecancel;
    public SharedPreferences shp;
    public TextView btndeleteaccept;
    /**
     * Current filter. It holds the sentinel com.company.maglia.notas.ALL (every note that is not
     * archived), the sentinel com.company.maglia.notas.ARCHIVE (archived notes only), or a label
     * name. loadlistanotas sets it from the Label preference with ALL as the default, so it is
     * never null once that method has run.
     */
    public String datoetiqueta;
    public Button longdelete;
    public Vibrator vibrator;
    /**
     * Created anew by each setupNotesList call and closed at the end of that call.
     * getReadableDatabase in loadlistanotas and searchNotes opens a database again through the
     * same helper.
     */
    public NotaDatabaseHelper dbHelper;
    public EditText buscar;
    /**
     * True when the preference VersionProPurchase is set. In that case the ad SDK is never
     * initialised, mInterstitialAd stays null, and the button that adds a note skips all ad code.
     */
    public boolean adsestado = false;
    public InterstitialAd mInterstitialAd;
    public Button longmover;
    /**
     * View that was last long-pressed. The delete, move, send and archive handlers look up its
     * adapter position only when they run, so each one acts on the note shown in that view at that
     * moment.
     */
    public View pressedview;
    public Toolbar toolbar;
    /**
     * First-level dialog, replaced with a new Dialog each time createDialog runs. It serves the
     * PIN check on tap, the long-press menu and the new-label form.
     */
    public Dialog dialog = null;
    /**
     * Second-level dialog used for delete confirmation, the move list and the PIN check before
     * sending. It is a separate object, so the first dialog can be cancelled while this one stays
     * on screen.
     */
    public Dialog dialog2 = null;
    /**
     * Holds the tap count read from the AdsCount preference; the button that adds a note stores it
     * back plus one after each tap.
     */
    public int adscount = 0;
    public ListView listmove;
    public Button longsend;
    public Button longarchive;
    public EditText editverificarpin;
    /**
     * Keeps the value it last had unless Pinestablecidostate is 1 when a PIN dialog opens; before
     * any load it is the int default 0.
     */
    public int pinestablecido;
    public TextView btnverificarpin;
    public TextView closeverificarpin;
    /**
     * Search toggle state: 0 while the title shows, 1 while the search field shows. Only
     * onOptionsItemSelected changes it.
     */
    public int estadobuscar;
    public TextView titleText;
    public TextWatcher watcher = null;
    public TextView btnaceptaretiqueta;
    public TextView cancelaretiqueta;
    public String estadofuente;
    public String etiquetaseleccionada;
    /**
     * Theme values read by loadTheme: estado is the style (1 to 3), estadoaccent the accent (1 to
     * 16) and estadoactionbar the bar variant (1 or 2). createDialog and createSecondDialog read
     * estado and estadoaccent, so loadTheme must run before any dialog is built.
     */
    public int estado;
    public int estadoaccent;
    public int estadoactionbar;
    public Menu menu;

    // Crea el primer diálogo con el estilo del tema y el color de acento actuales
    public static void createDialog(MainActivity activity) {
        // Style 1 uses the AppTheme2Dialog family, and styles 2 and 3 share the AppTheme3Dialog
        // family. Accent 2 maps to the family's unsuffixed style, and the other accents to a
        // colour suffix. For example, estado 3 with accent 6 gives AppTheme3Dialog_blue. When
        // either value is outside these ranges nothing is assigned, and dialog keeps its previous
        // object, or null before the first call.
        switch (activity.estado) {
            case 1:
                switch (activity.estadoaccent) {
                    case 1:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_red);
                        break;
                    case 2:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog);
                        break;
                    case 3:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_purple);
                        break;
                    case 4:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_deeppurple);
                        break;
                    case 5:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_indigo);
                        break;
                    case 6:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_blue);
                        break;
                    case 7:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_lblue);
                        break;
                    case 8:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_cyan);
                        break;
                    case 9:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_teal);
                        break;
                    case 10:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_green);
                        break;
                    case 11:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_lgreen);
                        break;
                    case 12:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_yellow);
                        break;
                    case 13:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_amber);
                        break;
                    case 14:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_orange);
                        break;
                    case 15:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_deeporange);
                        break;
                    case 16:
                        activity.dialog = new Dialog(activity, R.style.AppTheme2Dialog_brown);
                        break;
                }
                break;
            case 2:
            case 3:
                switch (activity.estadoaccent) {
                    case 1:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_red);
                        break;
                    case 2:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog);
                        break;
                    case 3:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_purple);
                        break;
                    case 4:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_deeppurple);
                        break;
                    case 5:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_indigo);
                        break;
                    case 6:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_blue);
                        break;
                    case 7:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_lblue);
                        break;
                    case 8:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_cyan);
                        break;
                    case 9:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_teal);
                        break;
                    case 10:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_green);
                        break;
                    case 11:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_lgreen);
                        break;
                    case 12:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_yellow);
                        break;
                    case 13:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_amber);
                        break;
                    case 14:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_orange);
                        break;
                    case 15:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_deeporange);
                        break;
                    case 16:
                        activity.dialog = new Dialog(activity, R.style.AppTheme3Dialog_brown);
                        break;
                }
                break;
        }
    }

    // Crea el segundo diálogo con el estilo del tema y el color de acento actuales
    public static void createSecondDialog(MainActivity activity) {
        // Same style table as createDialog, but it writes dialog2. Handlers in the first dialog
        // can then open a second one and cancel the first without losing it.
        switch (activity.estado) {
            case 1:
                switch (activity.estadoaccent) {
                    case 1:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_red);
                        break;
                    case 2:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog);
                        break;
                    case 3:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_purple);
                        break;
                    case 4:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_deeppurple);
                        break;
                    case 5:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_indigo);
                        break;
                    case 6:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_blue);
                        break;
                    case 7:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_lblue);
                        break;
                    case 8:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_cyan);
                        break;
                    case 9:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_teal);
                        break;
                    case 10:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_green);
                        break;
                    case 11:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_lgreen);
                        break;
                    case 12:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_yellow);
                        break;
                    case 13:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_amber);
                        break;
                    case 14:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_orange);
                        break;
                    case 15:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_deeporange);
                        break;
                    case 16:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme2Dialog_brown);
                        break;
                }
                break;
            case 2:
            case 3:
                switch (activity.estadoaccent) {
                    case 1:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_red);
                        break;
                    case 2:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog);
                        break;
                    case 3:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_purple);
                        break;
                    case 4:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_deeppurple);
                        break;
                    case 5:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_indigo);
                        break;
                    case 6:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_blue);
                        break;
                    case 7:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_lblue);
                        break;
                    case 8:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_cyan);
                        break;
                    case 9:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_teal);
                        break;
                    case 10:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_green);
                        break;
                    case 11:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_lgreen);
                        break;
                    case 12:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_yellow);
                        break;
                    case 13:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_amber);
                        break;
                    case 14:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_orange);
                        break;
                    case 15:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_deeporange);
                        break;
                    case 16:
                        activity.dialog2 = new Dialog(activity, R.style.AppTheme3Dialog_brown);
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press closes an open drawer; only when the drawer is already closed does
        // the press reach the default handling, which finishes the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme inside loadTheme has to happen before setContentView inflates the layout, or
        // the inflated views will not use the chosen theme.
        loadTheme();

        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Font, text sizes and the line limit go into AppSettings static fields before the adapter
        // is created. setupNotesList must come before loadlistanotas: it creates dbHelper and the
        // empty notas list, and on the first call dbHelper is still null.
        loadFont();
        loadFontSizes();
        loadMaxLeng();
        setupNotesList();
        loadlistanotas();

        shp = getSharedPreferences("Variables", MODE_PRIVATE);
        // On platform versions below API 24 the preference Start is written as 1 on every launch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            shp.edit().putInt("Start", 1).apply();
        }
        adsestado = shp.getBoolean("VersionProPurchase", false);
        if (!adsestado) {
            // The completion callback is empty. The interstitial is created and its load requested
            // right away, without waiting for initialisation to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());


        }

        fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Abrir nueva nota

                if (!adsestado) {
                    //Tenemos que comprar la versión pro para que nunca se muestre
                    adscount = shp.getInt("AdsCount", 0);
                    // Worked trace starting from a stored count of 0: taps read 0, 1 and 2 and
                    // store 1, 2 and 3. The fourth tap reads 3, sets the count to -1 and stores 0.
                    // An ad is thus attempted on every fourth tap. If it has not loaded yet, only
                    // a log line is written, and the count still starts over.
                    if (adscount == 3) {
                        adscount = -1;
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            Log.e("TAG", "Cargo");
                        } else {
                            Log.e("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                    //Guardamos el número de anuncios
                    shp = getSharedPreferences("Variables", MODE_PRIVATE);
                    SharedPreferences.Editor editor = shp.edit();
                    editor.putInt("AdsCount", adscount + 1);
                    editor.apply();

                }

                // The current filter goes to the editor as the extra datoetiqueta. It was set by
                // loadlistanotas earlier in onCreate.
                Intent intent = new Intent(MainActivity.this, MainNotaActivity.class);
                intent.putExtra("datoetiqueta", datoetiqueta);
                startActivity(intent);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer. syncState puts the icon in
        // line with whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        //Implementamos los items en el navigation drawer
        setNavigationView();
        titleText = findViewById(R.id.texttitle);
        // The two sentinels are shown as localized titles; any other value is a label name and is
        // shown as it is.
        if (datoetiqueta.equals("com.company.maglia.notas.ALL")) {
            titleText.setText(getString(R.string.notas_name));
        } else if (datoetiqueta.equals("com.company.maglia.notas.ARCHIVE")) {
            titleText.setText(getString(R.string.archivado));
        } else {
            titleText.setText(datoetiqueta);
        }

        buscar = findViewById(R.id.editbuscar);
        buscar.setVisibility(View.INVISIBLE);
        // The search field stays hidden until the toolbar's search item shows it. Returning false
        // leaves the touch unconsumed, so the EditText still handles it normally after being made
        // focusable in touch mode.
        buscar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                buscar.setFocusableInTouchMode(true);
                return false;
            }
        });

        //Añadimos un listener al editext de búsqueda

        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every change to the text rebuilds the list from scratch: a new list and adapter,
                // then a filtered or unfiltered query. Clearing the field, including the clear()
                // done when search is closed, takes the empty branch and restores the full list
                // for the current filter.
                if (buscar.getText().length() > 0) {
                    setupNotesList();
                    searchNotes();
                } else if (buscar.getText().length() == 0) {
                    setupNotesList();
                    loadlistanotas();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        };

        buscar.addTextChangedListener(watcher);
        // Used by the long-press handler for a short haptic pulse.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Runs on every creation of the activity. scheduleAlarm reuses the same PendingIntent, so
        // repeated runs replace the alarm instead of adding more.
        scheduleAlarm();
    }

    public void loadLabels() {
        // Reads every row of the table menu in ascending id order, taking column 0 as the label id
        // and column 1 as its name. etiquetas is replaced by a new list on each call, so a label
        // deleted from the table disappears on the next rebuild.
        LabelsDbHelper etiquetadbhelper = new LabelsDbHelper(this);
        SQLiteDatabase db = etiquetadbhelper.getReadableDatabase();

        etiquetas = new ArrayList<>();
        rs = db.rawQuery("SELECT * FROM menu ORDER BY id ASC ", null);
        //Mostramos las etiquetas de la tabla
        while (rs.moveToNext()) {

            LabelItem option = new LabelItem();
            option.id = rs.getInt(0);
            option.name = rs.getString(1);


            etiquetas.add(option);

        }
        db.close();
        etiquetadbhelper.close();
        rs.close();
    }

    public final void setNavigationView() {

        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The menu is cleared and rebuilt in full on each call. onResume, the new-label form and
        // refreshNavigationView can therefore call it again without producing duplicate entries.
        menu = navigationView.getMenu();

        // Restablecemos el Menú
        menu.clear();

        // Labels are reloaded before the menu is built, so the drawer, and later the move dialog,
        // reflect the table as it is now.
        loadLabels();

        // The two items added next belong to group 115 with item id 0. The first gets order
        // menu.size(), which is 0 just after clear(). The second gets menu.size() - 1, which is 1
        // - 1 = 0. Both therefore share order 0 and keep their insertion order: all notes first,
        // then archive.
        String nombreetiqueta = getString(R.string.etiqueta);

        //Añadimos item TODAS
        menu.add(115, 0,
                menu.size(), getString(R.string.notas_name)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Al cargar las Notas por etiqueta
                shp = getSharedPreferences("Variables", MODE_PRIVATE);
                // The filter is stored in the Label preference, where loadlistanotas reads it into
                // datoetiqueta. This makes the choice last across restarts. Returning false leaves
                // the click unconsumed, so the menu goes on to its normal dispatch, which reaches
                // onNavigationItemSelected as well.
                SharedPreferences.Editor editor = shp.edit();
                editor.putString("Label", "com.company.maglia.notas.ALL");
                editor.apply();

                setupNotesList();
                loadlistanotas();

                titleText.setText(getString(R.string.notas_name));
                drawer.closeDrawer(GravityCompat.START);
                return false;
            }
        }).setIcon(R.drawable.baseline_create_24);
        //Añadimos item ARCHIVO
        menu.add(115, 0,
                menu.size() - 1, getString(R.string.archivado)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Al cargar las Notas por etiqueta
                shp = getSharedPreferences("Variables", MODE_PRIVATE);
                SharedPreferences.Editor editor = shp.edit();
                // Stores the archive sentinel, so the reload shows only notes whose etiqueta
                // column equals it.
                editor.putString("Label", "com.company.maglia.notas.ARCHIVE");
                editor.apply();

                setupNotesList();
                loadlistanotas();
                titleText.setText(getString(R.string.archivado));
                drawer.closeDrawer(GravityCompat.START);
                return false;
            }
        }).setIcon(R.drawable.baseline_archive_24);

        // The submenu gets the label items, then the add-label item, which is added last with
        // order equal to the submenu's size.
        SubMenu labelsSubMenu = menu.addSubMenu(nombreetiqueta);

        //Al hacer click se carga el contenido relacionado a la etiqueta
        for (int i = 0; i < etiquetas.size(); i++) {
            // The label's database id becomes the item id and is used to find the item again just
            // below. Every label item has order 1, so labels keep the ascending id order of
            // etiquetas.
            labelsSubMenu.add(115, etiquetas.get(i).id,
                    1, etiquetas.get(i).name).setIcon(R.drawable.round_label_24).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // The title is the label name set when the item was added, and that same
                    // string is stored as the filter. Notes are matched on their etiqueta column
                    // holding this name.
                    etiquetaseleccionada = (String) item.getTitle();

                    // Al cargar las Notas por etiqueta
                    shp = getSharedPreferences("Variables", MODE_PRIVATE);
                    SharedPreferences.Editor editor = shp.edit();
                    editor.putString("Label", etiquetaseleccionada);
                    editor.apply();

                    setupNotesList();
                    loadlistanotas();

                    titleText.setText(etiquetaseleccionada);

                    drawer.closeDrawer(GravityCompat.START);
                    return false;
                }
            }).setActionView(R.layout.spinner).setCheckable(true);

            //Creamos un spinner con 3 opciones: (vacío), ELIMINAR y RENOMBRAR
            final int listaitemid = etiquetas.get(i).id;
            final String listaitemetiqueta = etiquetas.get(i).name;

            // setActionView inflated the spinner layout into this label's item, and findItem
            // returns that item by its label id, so each label gets its own spinner.
            spinner = (Spinner) navigationView.getMenu().findItem(listaitemid).getActionView();
            List<String> spinnerArray = new ArrayList<String>();
            // A Spinner starts with position 0 selected. The empty first entry fills that
            // position, leaving delete at 1 and rename at 2.
            spinnerArray.add("");
            spinnerArray.add(getString(R.string.eliminar));
            spinnerArray.add(getString(R.string.renombrar));
            OptionsSpinnerAdapter spinneradapter = new OptionsSpinnerAdapter(this, MainActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);

            spinner.setAdapter(spinneradapter);
            spinner.setOnItemSelectedListener(new SpinnerSelectionListener(MainActivity.this, drawer, listaitemid, listaitemetiqueta));
        }

        // Makes group 115 exclusive: when one of the notes, archive or label items is checked, the
        // others in the group are unchecked.
        navigationView.getMenu().setGroupCheckable(115, true, true);


        labelsSubMenu.add(0, 0, labelsSubMenu.size(), getString(R.string.añadiretiqueta)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // requestWindowFeature must come before setContentView on a Dialog, so this order
                // is required: build, drop the title bar, then set the layout.
                createDialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.cuadro_nueva_etiqueta);

                cancelaretiqueta = dialog.findViewById(R.id.btn_cancel);
                cancelaretiqueta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.cancel();

                    }
                });
                editetiqueta = dialog.findViewById(R.id.editetiqueta);
                btnaceptaretiqueta = dialog.findViewById(R.id.btn_aceptar);
                btnaceptaretiqueta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A name that is empty after trimming is refused with a toast, and the
                        // dialog stays open. Otherwise the text is stored without trimming, so "
                        // Work " is saved with its spaces.
                        if (editetiqueta.getText().toString().trim().length() == 0) {
                            Toast.makeText(MainActivity.this, getString(R.string.etiquetavacia), Toast.LENGTH_SHORT).show();
                        } else {
                            LabelsDbHelper etiquetadbhelper = new LabelsDbHelper(MainActivity.this);
                            SQLiteDatabase dbWrite = etiquetadbhelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("titulo", editetiqueta.getText().toString());
                            // The table name is menu; passing id as the null-column hack lets
                            // insert still work if the values were ever empty.
                            dbWrite.insert("menu", "id", values);
                            etiquetadbhelper.close();
                            dbWrite.close();
                            dialog.cancel();
                            // setNavigationView always ends by closing the drawer. The drawer is
                            // reopened afterwards so the new label is visible at once.
                            setNavigationView();
                            drawer.openDrawer(GravityCompat.START);
                        }
                    }
                });
                // Focus and the keyboard request are set up before show(). SHOW_IMPLICIT asks for
                // the keyboard without forcing it.
                editetiqueta.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editetiqueta, InputMethodManager.SHOW_IMPLICIT);
                dialog.show();


                return false;
            }
        }).setIcon(R.drawable.baseline_add_24);
        // Settings and About start their activities. onResume rebuilds the whole screen when the
        // user returns from them.
        SubMenu extrasSubMenu = menu.addSubMenu("Extras");
        extrasSubMenu.add(getString(R.string.action_settings)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);

                drawer.closeDrawer(GravityCompat.START);
                return false;
            }
        }).setIcon(R.drawable.round_settings_24);

        extrasSubMenu.add(getString(R.string.acercade)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(MainActivity.this, AcercadeACtivity.class);
                startActivity(intent);

                drawer.closeDrawer(GravityCompat.START);
                return false;
            }
        }).setIcon(R.drawable.baseline_info_24);
        // Each rebuild ends with the drawer closed, whatever its state was before.
        menu.close();
        drawer.closeDrawer(GravityCompat.START);
    }

    public void searchNotes() {

        // Precondition: setupNotesList has just created dbHelper and an empty notas list, and rows
        // are appended to that list. The typed text is wrapped in % on both sides. Typing "ab"
        // gives "%ab%", which matches any title or text containing ab. SQLite's LIKE ignores ASCII
        // case, and a typed % or _ acts as a wildcard.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        buscar = findViewById(R.id.editbuscar);
        String resultado = "%" + buscar.getText().toString() + "%";
        // The three filters mirror loadlistanotas: all non-archived notes, archived notes only, or
        // non-archived notes with the current label. The search term and the label are bound as ?
        // arguments.
        if (datoetiqueta.equals("com.company.maglia.notas.ALL")) {
            // Crear cursor con la siguiente condición para mostrar las notas
            String selectQuery = "SELECT*FROM notas WHERE NOT etiqueta = 'com.company.maglia.notas.ARCHIVE'" + " AND (titulo LIKE ? OR texto" +
                    " LIKE ?) ORDER BY " +
                    "id DESC ";
            res = db.rawQuery(selectQuery, new String[]{resultado, resultado});
        } else if (datoetiqueta.equals("com.company.maglia.notas.ARCHIVE")) {
            String selectQuery = "SELECT*FROM notas WHERE etiqueta = 'com.company.maglia.notas.ARCHIVE'" + " AND (titulo LIKE ? OR texto" +
                    " LIKE ?) ORDER BY " +
                    "id DESC ";
            res = db.rawQuery(selectQuery, new String[]{resultado, resultado});
        } else {
            //Mostrar las notas de la etiqueta seleccionada que no estén archivadas
            String selectQuery = "SELECT*FROM notas WHERE NOT etiqueta = 'com.company.maglia.notas.ARCHIVE'" + " AND etiqueta = ?" + " AND (titulo LIKE ? OR texto" +
                    " LIKE ?) ORDER BY " +
                    "id DESC ";
            res = db.rawQuery(selectQuery, new String[]{datoetiqueta, resultado, resultado});
        }
        while (res.moveToNext()) {

            NotaItem note = new NotaItem();
            note.id = res.getInt(0);
            note.title = res.getString(1);
            note.text = res.getString(2);
            note.red = res.getInt(3);
            note.green = res.getInt(4);
            note.blue = res.getInt(5);
            note.label = res.getString(6);
            note.locked = res.getInt(7);
            // Columns are read by position from SELECT *, so the table's column order is part of
            // this code: 0 id, 1 title, 2 text, 3–5 colour (red, green, blue), 6 label, 7 lock flag, 10
            // alarm flag. Columns 8 and 9, the reminder's date and time, are not read. Adding or
            // reordering columns in the table shifts every index.
            note.alarm = res.getInt(10);

            //recuperamos los valores de las columnas y los añadimos a la variable note

            //añadimos notas a notas(propiedad)
            notas.add(note);


        }

        // Every row has been copied into notas by this point, so the helper, database and cursor
        // can all be closed.
        dbHelper.close();
        db.close();
        res.close();
    }

    public void setupNotesList() {
        // A new helper is made on each call and closed at the end. The later getReadableDatabase
        // call in loadlistanotas or searchNotes opens a database again through it.
        dbHelper = new NotaDatabaseHelper(getApplicationContext());

        // The previous list and adapter are dropped. The new adapter is bound to this empty list,
        // which the caller fills right after.
        notas = new ArrayList<>();
        recycle = findViewById(R.id.recycle);

        shp = getSharedPreferences("Variables", MODE_PRIVATE);
        // The Seleccion preference picks the layout: 1 gives a vertical list, and any other value,
        // including the default 2, gives a two-column staggered grid.
        AppSettings.selection = shp.getInt("Seleccion", 2);

        RecyclerView.LayoutManager layoutManager;
        if (AppSettings.selection == 1) {
            //LinearLayout
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager = linearLayoutManager;
        } else {
            //StaggeredGridLayout
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }

        recycle.setLayoutManager(layoutManager);
        notesAdapter = new NotesAdapter(this, notas);
        notesAdapter.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The tapped view's adapter position picks the note. Its id goes to the viewer as
                // the extra Datoid.
                clickedview = v;

                final Intent intent = new Intent(MainActivity.this, MainVistaNotaActivity.class);
                intent.putExtra("Datoid", notas.get(recycle.getChildAdapterPosition(v)).id);
                // Notes whose locked column is 1 first need the stored PIN; any other value opens
                // the viewer at once.
                if (notas.get(recycle.getChildAdapterPosition(v)).locked == 1) {
                    createDialog(MainActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.cuadro_verificarpin);
                    editverificarpin = dialog.findViewById(R.id.verificareditpin);
                    shp = getSharedPreferences("Variables", MODE_PRIVATE);
                    // The PIN is loaded only when Pinestablecidostate is 1; otherwise
                    // pinestablecido keeps the value it had before.
                    if (shp.getInt("Pinestablecidostate", 0) == 1) {
                        pinestablecido = shp.getInt("Pinestablecido", 0);
                    }

                    btnverificarpin = dialog.findViewById(R.id.btn_aceptar_pin_verificar);
                    btnverificarpin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty entry gets the same wrong-PIN toast as a mismatch, and the
                            // dialog stays open.
                            if (editverificarpin.getText().toString().trim().equals("")) {
                                Toast.makeText(MainActivity.this, getString(R.string.pinincorrecto), Toast.LENGTH_SHORT).show();
                            } else {
                                // The PIN is compared as an int, so leading zeros do not matter:
                                // entering 0042 matches a stored 42. Integer.valueOf throws
                                // NumberFormatException for text that is not a decimal int.
                                int verificarpin = Integer.valueOf(editverificarpin.getText().toString().trim());
                                if (verificarpin == pinestablecido) {
                                    //Permitimos el acceso si coincide el PIN y el texto almacenado
                                    dialog.cancel();
                                    startActivity(intent);

                                } else {
                                    //Impedimos el acceso si nohay coincidencia
                                    Toast.makeText(MainActivity.this, getString(R.string.pinincorrecto), Toast.LENGTH_SHORT).show();

                                }
                            }
                        }
                    });
                    closeverificarpin = dialog.findViewById(R.id.btn_cancel_pin_verificar);
                    closeverificarpin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                } else {
                    startActivity(intent);
                }

            }
        };


        notesAdapter.longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // API 26 and later take a VibrationEffect; older versions use the plain
                // millisecond call. Both vibrate for 20 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(20L);
                }

                // Stored in a field because the button handlers of the dialogs read it later,
                // after the dialog built here is gone.
                pressedview = v;

                // Opens the long-press menu with four actions: delete, move, send and archive or
                // unarchive.
                createDialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.cuadro_longpresss);

                longdelete = dialog.findViewById(R.id.longeliminar);
                longdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation opens in dialog2, and the long-press menu is cancelled
                        // right after it is shown. Only the confirmation stays on screen.
                        createSecondDialog(MainActivity.this);
                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog2.setContentView(R.layout.cuadro_eliminar);

                        btndeletecancel = dialog2.findViewById(R.id.btn_cancel2);
                        btndeletecancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog2.cancel();

                            }
                        });
                        btndeleteaccept = dialog2.findViewById(R.id.btn_aceptar2);
                        btndeleteaccept.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                //CREAMOS UNA INSTANCIA DE NOTADATABASEHELPER
                                NotaDatabaseHelper mDbHelper = new NotaDatabaseHelper(MainActivity.this);
                                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                                //DEFINIR CONDICION PARA ELEMINACION DE VALOR
                                String selection = "id=?";
                                // The note id is looked up when accept is tapped, through the
                                // position of the pressed view at that time, and the row with that
                                // id is deleted.
                                String[] selectionArgs = {String.valueOf(notas.get(recycle.getChildAdapterPosition(pressedview)).id)};
                                db.delete("notas", selection, selectionArgs);
                                mDbHelper.close();
                                db.close();

                                dialog2.cancel();

                                // The list is rebuilt from the database so the deleted note
                                // disappears.
                                setupNotesList();
                                loadlistanotas();

                                // Toast de confirmación
                                Toast.makeText(MainActivity.this, getString(R.string.notaeliminada), Toast.LENGTH_SHORT).show();

                            }
                        });


                        dialog2.show();


                        dialog.cancel();

                    }
                });


                longmover = dialog.findViewById(R.id.longmover);
                longmover.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        // Label names are copied from etiquetas in order. With no labels, only a
                        // toast is shown, and the long-press menu is still cancelled below.
                        final List<String> item_to_list = new ArrayList<String>();
                        for (int i = 0; i < etiquetas.size(); i++) {
                            item_to_list.add(etiquetas.get(i).name);
                        }
                        if (item_to_list.isEmpty()) {
                            Toast.makeText(MainActivity.this, getString(R.string.noexisteetiqueta), Toast.LENGTH_SHORT).show();
                        } else {
                            createSecondDialog(MainActivity.this);
                            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog2.setContentView(R.layout.cuadro_mover_nota);
                            listmove = dialog2.findViewById(R.id.listmovernota);

                            ArrayAdapter<String> adapters = new ArrayAdapter<String>
                                    (MainActivity.this, android.R.layout.simple_expandable_list_item_1, item_to_list);
                            //Se crea una instancia de arrayadapter el cual mostrara un item en cada línea en la vista de lista
                            listmove.setAdapter(adapters);
                            //Agregamos un listener al listmove para añadir un click a cada item
                            listmove.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int which, long arg3) {

                                    // which is the row index in the dialog, and item_to_list has
                                    // the same order as etiquetas, so it selects the tapped
                                    // label's name.
                                    String etiqueta = item_to_list.get(which);
                                    String selection = "id=?";
                                    String[] selectionArgs = {String.valueOf(notas.get(recycle.getChildAdapterPosition(pressedview)).id)};
                                    NotaDatabaseHelper dbHelper = new NotaDatabaseHelper(MainActivity.this);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    // The note's etiqueta column is set to the label's name, the
                                    // same string loadlistanotas compares with datoetiqueta.
                                    values.put("etiqueta", etiqueta);
                                    db.update("notas", values, selection, selectionArgs);
                                    db.close();
                                    dbHelper.close();

                                    dialog2.cancel();

                                    setupNotesList();
                                    loadlistanotas();
                                }


                            });
                            dialog2.show();
                        }
                        // Runs in both branches, so the long-press menu always closes after a move
                        // is chosen.
                        dialog.cancel();

                    }
                });
                longsend = dialog.findViewById(R.id.longenviar);
                longsend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A locked note needs the PIN before its text is shared. The long-press
                        // menu is cancelled first, and the PIN prompt opens in dialog2.
                        if (notas.get(recycle.getChildAdapterPosition(pressedview)).locked == 1) {
                            //Si la nota está bloqueada pedimos el PIN para enviarla
                            dialog.cancel();
                            createSecondDialog(MainActivity.this);
                            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog2.setContentView(R.layout.cuadro_verificarpin);
                            editverificarpin = dialog2.findViewById(R.id.verificareditpin);
                            shp = getSharedPreferences("Variables", MODE_PRIVATE);
                            if (shp.getInt("Pinestablecidostate", 0) == 1) {
                                pinestablecido = shp.getInt("Pinestablecido", 0);
                            }
                            btnverificarpin = dialog2.findViewById(R.id.btn_aceptar_pin_verificar);
                            btnverificarpin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Returning early keeps the dialog open after an empty entry;
                                    // the parsing below then only sees non-empty text.
                                    if (editverificarpin.getText().toString().trim().equals("")) {
                                        Toast.makeText(MainActivity.this, getString(R.string.pinincorrecto), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    int verificarpin = Integer.valueOf(editverificarpin.getText().toString().trim());
                                    if (verificarpin == pinestablecido) {
                                        //Permitimos el acceso si coincide el PIN y texto almacenado
                                        String shareBody = "*" + notas.get(recycle.getChildAdapterPosition(pressedview)).title + "*" + "\n"
                                                + notas.get(recycle.getChildAdapterPosition(pressedview)).text;
                                        String title = getString(R.string.enviarnotamediante);
                                        // Intent.setType clears any data set earlier, so the
                                        // chooser matches apps on the text/plain type and the
                                        // EXTRA_TEXT body.
                                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                        sendIntent.setData(Uri.parse("mailto:"));
                                        sendIntent.setType("text/plain");
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                        startActivity(Intent.createChooser(sendIntent, title));
                                        dialog2.cancel();
                                    } else {
                                        //Impedimos el acceso si no hay coincidencia
                                        Toast.makeText(MainActivity.this, getString(R.string.pinincorrecto), Toast.LENGTH_SHORT).show();

                                    }
                                }
                            });
                            closeverificarpin = dialog2.findViewById(R.id.btn_cancel_pin_verificar);
                            closeverificarpin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog2.cancel();
                                }
                            });
                            editverificarpin.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editverificarpin, InputMethodManager.SHOW_IMPLICIT);
                            dialog2.show();

                        } else {

                            // Unlocked notes are shared at once with the same body and chooser as
                            // the PIN path; then the long-press menu closes.
                            String shareBody = "*" + notas.get(recycle.getChildAdapterPosition(pressedview)).title + "*" + "\n"
                                    + notas.get(recycle.getChildAdapterPosition(pressedview)).text;
                            String title = getString(R.string.enviarnotamediante);
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setData(Uri.parse("mailto:"));
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sendIntent, title));
                            dialog.cancel();
                        }
                    }
                });
                longarchive = dialog.findViewById(R.id.longarchivar);
                // When the note already holds the archive sentinel, the button is relabelled as
                // unarchive, and the handler below takes the unarchive branch.
                if (notas.get(recycle.getChildAdapterPosition(pressedview)).label.equals("com.company.maglia.notas.ARCHIVE")) {
                    longarchive.setText(getString(R.string.desarchivar));
                }
                longarchive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String selection;
                        // Unarchiving writes the ALL sentinel, not the label the note had before,
                        // so afterwards the note matches only the all-notes filter. Archiving
                        // writes the ARCHIVE sentinel, which hides the note from every other
                        // filter.
                        if (notas.get(recycle.getChildAdapterPosition(pressedview)).label.equals("com.company.maglia.notas.ARCHIVE")) {
                            selection = "id=?";
                            String[] selectionArgs = {String.valueOf(notas.get(recycle.getChildAdapterPosition(pressedview)).id)};
                            NotaDatabaseHelper dbHelper = new NotaDatabaseHelper(MainActivity.this);
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("etiqueta", "com.company.maglia.notas.ALL");

                            db.update("notas", values, selection, selectionArgs);
                            db.close();
                            dbHelper.close();
                        } else {
                            selection = "id=?";
                            String[] selectionArgs = {String.valueOf(notas.get(recycle.getChildAdapterPosition(pressedview)).id)};
                            NotaDatabaseHelper dbHelper = new NotaDatabaseHelper(MainActivity.this);
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("etiqueta", "com.company.maglia.notas.ARCHIVE");

                            db.update("notas", values, selection, selectionArgs);
                            db.close();
                            dbHelper.close();
                        }
                        // The list is rebuilt so the note leaves the current view: an archived
                        // note drops out of the all-notes view, and an unarchived note drops out
                        // of the archive.
                        setupNotesList();
                        loadlistanotas();
                        dialog.cancel();
                    }
                });


                dialog.show();

                // Returning true consumes the long press, so no click is delivered to the same
                // view afterwards.
                return true;


            }
        };

        recycle.setAdapter(notesAdapter);


        // This method runs again on every reload; the listener added by the last run goes first.
        recycle.clearOnScrollListeners();
        // Scrolling down (dy > 0) hides the add button, and scrolling up shows it again; a zero dy
        // leaves it as it is.
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    fab.hide();
                } else if (dy < 0) {
                    fab.show();
                }
            }
        });

        // The helper is closed here; loadlistanotas or searchNotes opens a database through it
        // again right after.
        dbHelper.close();
    }

    public final void loadlistanotas() {
        // The Label preference is the single source of the filter. Drawer items write it, and this
        // method reads it into datoetiqueta, with ALL as the default. Precondition: setupNotesList
        // has just run, so dbHelper exists and notas is empty.
        shp = getSharedPreferences("Variables", MODE_PRIVATE);
        datoetiqueta = shp.getString("Label", "com.company.maglia.notas.ALL");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery;
        String[] selectionArgs = null;
        // ALL shows every note except archived ones, whatever its label. ARCHIVE shows only
        // archived notes. A label name shows that label's notes. Results are ordered by id,
        // highest first.
        if (datoetiqueta.equals("com.company.maglia.notas.ALL")) {
            // Crear cursor con la siguiente condición para mostrar las notas
            selectQuery = "SELECT * FROM notas WHERE NOT etiqueta = 'com.company.maglia.notas.ARCHIVE' ORDER BY " +
                    "id DESC ";
        } else if (datoetiqueta.equals("com.company.maglia.notas.ARCHIVE")) {
            selectQuery = "SELECT * FROM notas" +
                    " WHERE etiqueta = 'com.company.maglia.notas.ARCHIVE' ORDER BY " +
                    "id DESC ";
        } else {
            //Mostrar las notas de la etiqueta menos las archivadas
            selectQuery = "SELECT * FROM notas" +
                    " WHERE (etiqueta = ? AND NOT etiqueta = '" + "com.company.maglia.notas.ARCHIVE" + "') ORDER BY " +
                    "id DESC ";
            // The label is bound as a ? argument, so any quote characters in the name cannot
            // change the SQL. The two fixed queries pass null arguments.
            selectionArgs = new String[]{datoetiqueta};
        }

        res = db.rawQuery(selectQuery, selectionArgs);
        while (res.moveToNext()) {

            NotaItem note = new NotaItem();
            note.id = res.getInt(0);
            note.title = res.getString(1);
            note.text = res.getString(2);
            note.red = res.getInt(3);
            note.green = res.getInt(4);
            note.blue = res.getInt(5);
            note.label = res.getString(6);
            note.locked = res.getInt(7);
            note.alarm = res.getInt(10);

            //recuperamos los valores de columnas y añadimos a la variable note

            //añadimos notas a notas(propiedad)
            notas.add(note);


        }
        //GOOD PRACTICE: close database
        db.close();
        // All rows are in notas by this point, so the database, helper and cursor can all be
        // closed.
        dbHelper.close();
        res.close();
    }

    public static void refreshNavigationView(MainActivity activity) {
        // Static entry point for objects that hold only the activity, so they can rebuild the
        // drawer and its label list.
        activity.setNavigationView();
    }

    public void scheduleAlarm() {
        // Construimos el intent de la siguiente forma:
        Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);

        // A PendingIntent with the same request code and an equal intent is the same
        // PendingIntent, and FLAG_UPDATE_CURRENT only refreshes its extras. Setting an alarm with
        // an equal PendingIntent replaces the existing alarm, so each call leaves one repeating
        // alarm.
        final PendingIntent pIntent = PendingIntent.getBroadcast(this, 12345, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // configuramos el Intent anterior para ejecutar el servicio en el momento actual
        long firstMillis = System.currentTimeMillis(); // tiempo en milisegundos de la alarma
        // The first trigger is the current time, and the requested interval is 3 * 1000 = 3000 ms.
        // Inexact repeating lets the system shift and batch deliveries. RTC_WAKEUP measures time
        // on the wall clock and may wake the device.
        AlarmManager alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // ESTABLECEMOS EL GESTOR DE LA ALARMA
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstMillis,
                3 * 1000L, pIntent);

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every item selected here does the same thing: the drawer closes.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView to show the item as selected.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The first tap hides the title, shows the search field, asks for the keyboard and
        // switches the icon to close. The second tap clears the text, which makes the watcher
        // reload the full list. It then hides the keyboard and field, shows the title again and
        // restores the search icon.
        if (id == R.id.buscar) {
            if (estadobuscar == 0) {
                titleText.setVisibility(View.INVISIBLE);
                buscar.setVisibility(View.VISIBLE);
                buscar.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(buscar, InputMethodManager.SHOW_IMPLICIT);
                item.setIcon(R.drawable.baseline_close_24);
                estadobuscar = 1;
            } else {
                buscar.getText().clear();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(buscar.getWindowToken(), 0);
                buscar.setVisibility(View.INVISIBLE);
                titleText.setVisibility(View.VISIBLE);
                item.setIcon(R.drawable.baseline_search_24);
                estadobuscar = 0;
            }
        }

        // Every item, including search, is also passed to the default handling, which deals with
        // items the activity does not handle itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The settings are reread on each return, for example after SettingActivity has changed
        // them. This refreshes the theme values used by the dialogs, the AppSettings values, the
        // list and the drawer labels.
        loadTheme();

        loadMaxLeng();
        loadFont();
        loadFontSizes();
        setupNotesList();
        loadlistanotas();
        setNavigationView();
        // The button may have been hidden by scrolling before the activity was left, so it is
        // shown again.
        fab.show();


    }

    public void loadFont() {
        shp = getSharedPreferences("Variables", MODE_PRIVATE);
        // The Font preference is an asset path, with "s" as the default. If createFromAsset cannot
        // load the asset at that path, it throws, and the catch falls back to the system default
        // typeface.
        estadofuente = shp.getString("Font", "s");

        try {
            AppSettings.typeface = Typeface.createFromAsset(getAssets(), estadofuente);

        } catch (Exception e) {
            AppSettings.typeface = Typeface.DEFAULT;
        }
    }

    public final void loadMaxLeng() {
        shp = getSharedPreferences("Variables", MODE_PRIVATE);
        // The Maxline preference goes into AppSettings.maxLines, with 5 as the default when the
        // key has never been written.
        AppSettings.maxLines = shp.getInt("Maxline", 5);
    }

    // Aplica el tema según el estilo, la barra de acción y el color de acento guardados
    public final void loadTheme() {
        shp = getSharedPreferences("Variables", MODE_PRIVATE);
        // With the defaults (style 1, accent 2, bar 1), the theme is NoActionBar1. The style
        // family number is the style value, followed by an extra 1 when the bar value is 2, and
        // accent 2 takes the unsuffixed name. For example, style 2, bar 2 and accent 9 give
        // NoActionBar21_teal. Values outside these ranges call no setTheme, so the theme set
        // before is kept.
        estado = shp.getInt("Style", 1);
        estadoaccent = shp.getInt("Accent", 2);
        estadoactionbar = shp.getInt("ActionBarStyle", 1);

        if (estado == 1) {
            if (estadoactionbar == 1) {
                switch (estadoaccent) {
                    case 1:

                        setTheme(R.style.NoActionBar1_red);
                        break;
                    case 2:

                        setTheme(R.style.NoActionBar1);
                        break;
                    case 3:

                        setTheme(R.style.NoActionBar1_purple);
                        break;
                    case 4:

                        setTheme(R.style.NoActionBar1_deeppurple);
                        break;

                    case 5:

                        setTheme(R.style.NoActionBar1_indigo);
                        break;

                    case 6:

                        setTheme(R.style.NoActionBar1_blue);
                        break;

                    case 7:

                        setTheme(R.style.NoActionBar1_lblue);
                        break;

                    case 8:

                        setTheme(R.style.NoActionBar1_cyan);
                        break;

                    case 9:
                        setTheme(R.style.NoActionBar1_teal);
                        break;
                    case 10:

                        setTheme(R.style.NoActionBar1_green);
                        break;

                    case 11:

                        setTheme(R.style.NoActionBar1_lgreen);
                        break;

                    case 12:

                        setTheme(R.style.NoActionBar1_yellow);
                        break;

                    case 13:

                        setTheme(R.style.NoActionBar1_amber);
                        break;

                    case 14:

                        setTheme(R.style.NoActionBar1_orange);
                        break;

                    case 15:
                        setTheme(R.style.NoActionBar1_deeporange);
                        break;
                    case 16:
                        setTheme(R.style.NoActionBar1_brown);
                        break;
                }
            } else if (estadoactionbar == 2) {
                switch (estadoaccent) {
                    case 1:

                        setTheme(R.style.NoActionBar11_red);
                        break;
                    case 2:

                        setTheme(R.style.NoActionBar11);
                        break;
                    case 3:
                        setTheme(R.style.NoActionBar11_purple);
                        break;
                    case 4:

                        setTheme(R.style.NoActionBar11_deeppurple);
                        break;

                    case 5:

                        setTheme(R.style.NoActionBar11_indigo);
                        break;

                    case 6:

                        setTheme(R.style.NoActionBar11_blue);
                        break;

                    case 7:
                        setTheme(R.style.NoActionBar11_lblue);
                        break;

                    case 8:

                        setTheme(R.style.NoActionBar11_cyan);
                        break;

                    case 9:

                        setTheme(R.style.NoActionBar11_teal);
                        break;
                    case 10:
                        setTheme(R.style.NoActionBar11_green);
                        break;

                    case 11:

                        setTheme(R.style.NoActionBar11_lgreen);
                        break;

                    case 12:

                        setTheme(R.style.NoActionBar11_yellow);
                        break;

                    case 13:

                        setTheme(R.style.NoActionBar11_amber);
                        break;

                    case 14:
                        setTheme(R.style.NoActionBar11_orange);
                        break;

                    case 15:

                        setTheme(R.style.NoActionBar11_deeporange);
                        break;
                    case 16:

                        setTheme(R.style.NoActionBar11_brown);
                        break;
                }
            }
        } else if (estado == 2) {
            if (estadoactionbar == 1) {
                switch (estadoaccent) {
                    case 1:

                        setTheme(R.style.NoActionBar2_red);
                        break;
                    case 2:

                        setTheme(R.style.NoActionBar2);
                        break;
                    case 3:
                        setTheme(R.style.NoActionBar2_purple);
                        break;

                    case 4:

                        setTheme(R.style.NoActionBar2_deeppurple);
                        break;

                    case 5:

                        setTheme(R.style.NoActionBar2_indigo);
                        break;

                    case 6:

                        setTheme(R.style.NoActionBar2_blue);
                        break;

                    case 7:
                        setTheme(R.style.NoActionBar2_lblue);
                        break;

                    case 8:

                        setTheme(R.style.NoActionBar2_cyan);
                        break;

                    case 9:

                        setTheme(R.style.NoActionBar2_teal);
                        break;
                    case 10:
                        setTheme(R.style.NoActionBar2_green);
                        break;

                    case 11:

                        setTheme(R.style.NoActionBar2_lgreen);
                        break;

                    case 12:

                        setTheme(R.style.NoActionBar2_yellow);
                        break;

                    case 13:

                        setTheme(R.style.NoActionBar2_amber);
                        break;

                    case 14:
                        setTheme(R.style.NoActionBar2_orange);
                        break;

                    case 15:

                        setTheme(R.style.NoActionBar2_deeporange);
                        break;
                    case 16:

                        setTheme(R.style.NoActionBar2_brown);
                        break;
                }
            } else if (estadoactionbar == 2) {
                switch (estadoaccent) {
                    case 1:

                        setTheme(R.style.NoActionBar21_red);
                        break;
                    case 2:

                        setTheme(R.style.NoActionBar21);
                        break;
                    case 3:
                        setTheme(R.style.NoActionBar21_purple);
                        break;

                    case 4:

                        setTheme(R.style.NoActionBar21_deeppurple);
                        break;

                    case 5:
                        setTheme(R.style.NoActionBar21_indigo);
                        break;

                    case 6:

                        setTheme(R.style.NoActionBar21_blue);
                        break;

                    case 7:

                        setTheme(R.style.NoActionBar21_lblue);
                        break;

                    case 8:
                        setTheme(R.style.NoActionBar21_cyan);
                        break;

                    case 9:
                        setTheme(R.style.NoActionBar21_teal);
                        break;
                    case 10:
                        setTheme(R.style.NoActionBar21_green);
                        break;

                    case 11:

                        setTheme(R.style.NoActionBar21_lgreen);
                        break;

                    case 12:

                        setTheme(R.style.NoActionBar21_yellow);
                        break;

                    case 13:
                        setTheme(R.style.NoActionBar21_amber);
                        break;

                    case 14:

                        setTheme(R.style.NoActionBar21_orange);
                        break;

                    case 15:

                        setTheme(R.style.NoActionBar21_deeporange);
                        break;
                    case 16:
                        setTheme(R.style.NoActionBar21_brown);
                        break;
                }
            }

        } else if (estado == 3) {
            if (estadoactionbar == 1) {
                switch (estadoaccent) {
                    case 1:

                        setTheme(R.style.NoActionBar3_red);
                        break;
                    case 2:

                        setTheme(R.style.NoActionBar3);
                        break;
                    case 3:

                        setTheme(R.style.NoActionBar3_purple);
                        break;
                    case 4:

                        setTheme(R.style.NoActionBar3_deeppurple);
                        break;
                    case 5:

                        setTheme(R.style.NoActionBar3_indigo);
                        break;

                    case 6:

                        setTheme(R.style.NoActionBar3_blue);
                        break;

                    case 7:

                        setTheme(R.style.NoActionBar3_lblue);
                        break;

                    case 8:

                        setTheme(R.style.NoActionBar3_cyan);
                        break;

                    case 9:

                        setTheme(R.style.NoActionBar3_teal);
                        break;
                    case 10:
                        setTheme(R.style.NoActionBar3_green);
                        break;
                    case 11:
                        setTheme(R.style.NoActionBar3_lgreen);
                        break;

                    case 12:

                        setTheme(R.style.NoActionBar3_yellow);
                        break;

                    case 13:

                        setTheme(R.style.NoActionBar3_amber);
                        break;

                    case 14:
                        setTheme(R.style.NoActionBar3_orange);
                        break;

                    case 15:

                        setTheme(R.style.NoActionBar3_deeporange);
                        break;
                    case 16:

                        setTheme(R.style.NoActionBar3_brown);
                        break;
                }
            } else if (estadoactionbar == 2) {
                switch (estadoaccent) {
                    case 1:

                        setTheme(R.style.NoActionBar31_red);
                        break;
                    case 2:

                        setTheme(R.style.NoActionBar31);
                        break;
                    case 3:
                        setTheme(R.style.NoActionBar31_purple);
                        break;

                    case 4:

                        setTheme(R.style.NoActionBar31_deeppurple);
                        break;

                    case 5:
                        setTheme(R.style.NoActionBar31_indigo);
                        break;

                    case 6:

                        setTheme(R.style.NoActionBar31_blue);
                        break;

                    case 7:
                        setTheme(R.style.NoActionBar31_lblue);
                        break;

                    case 8:
                        setTheme(R.style.NoActionBar31_cyan);
                        break;

                    case 9:
                        setTheme(R.style.NoActionBar31_teal);
                        break;
                    case 10:
                        setTheme(R.style.NoActionBar31_green);
                        break;

                    case 11:

                        setTheme(R.style.NoActionBar31_lgreen);
                        break;

                    case 12:

                        setTheme(R.style.NoActionBar31_yellow);
                        break;

                    case 13:

                        setTheme(R.style.NoActionBar31_amber);
                        break;

                    case 14:
                        setTheme(R.style.NoActionBar31_orange);
                        break;

                    case 15:
                        setTheme(R.style.NoActionBar31_deeporange);
                        break;
                    case 16:

                        setTheme(R.style.NoActionBar31_brown);
                        break;
                }

            }
        }
    }

    public void loadFontSizes() {
        shp = getSharedPreferences("Variables", MODE_PRIVATE);
        // The body text size defaults to 20 and the title size to 22 when the preferences FontSize
        // and FontSizeTitle are unset.
        AppSettings.textSize = shp.getInt("FontSize", 20);
        AppSettings.titleSize = shp.getInt("FontSizeTitle", 22);

    }

}
