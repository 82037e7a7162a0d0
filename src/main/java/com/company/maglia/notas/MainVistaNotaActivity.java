/*
 * Shows one note stored in the local SQLite "notas" table and acts on it from the options menu:
 * delete, share, reminder, export, lock, recolour, archive or edit. onCreate picks the theme from
 * the "Style" and "Accent" preferences. It then reads the row whose id arrives as the "Datoid"
 * extra into public fields and paints the background and status bar from that row's RGB values.
 * Non-pro users get an interstitial ad, shown on every fourth back press. Menu handlers change
 * those fields and write single columns back through small update methods, building each dialog
 * with createThemedDialog into the shared dialog field.
 */
package com.company.maglia.notas;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.MobileAds;

import app.listeners.ClearVistaListener;
import app.listeners.CloseVistaListener;
import app.listeners.ConfirmVistaListener;
import app.listeners.DismissVistaListener;
import app.listeners.PinSetListener;
import app.listeners.PinTextWatcher;
import app.listeners.VistaDatePickerListener;
import app.listeners.VistaTimePickerListener;
import app.listeners.settings.AppSettings;
import com.company.maglia.notas.data.NotaDatabaseHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class MainVistaNotaActivity extends AppCompatActivity {

    /**
     * Background colour channels of the note, each expected in 0–255. They are read from columns
     * 3–5, written back by saveColor, and passed to Color.rgb for both the layout and the status
     * bar.
     */
    public int red;
    public int blue;
    public int green;
    /**
     * The note's "etiqueta" value. onPrepareOptionsMenu and the archive item compare it with the
     * ARCHIVE string to choose the menu title and which way to toggle.
     */
    public String label;
    /**
     * Row id from the "Datoid" extra; every update and the delete filter on it with "id=?". It
     * stays 0 when the activity starts without extras.
     */
    public int notaId;
    /**
     * Raw columns 1 and 2 of the row. Title is also the export file name, and both are passed
     * unchanged to the edit screen.
     */
    public String title,content;
    /**
     * Lock flag stored in "bloqueo". The lock menu item only toggles it while it holds exactly 0
     * or 1.
     */
    public int locked;
    /**
     * Colour swatches of the picker dialog; each click handler assigns one fixed RGB triple and
     * saves it.
     */
    public CardView cardRed,cardPink,cardPink2,cardBlue,cardBlue1,cardBlue2,cardBlue3,cardGreen,cardGreen2,cardYellow,cardYellow2,cardGrey,cardGrey2,cardOrange,cardOrange2,cardLightBrown;
    /**
     * The dialog most recently built by createThemedDialog. Every menu dialog replaces it, so
     * cancel calls inside click handlers act on whichever dialog was opened last.
     */
    public Dialog dialog = null;
    /**
     * Copy of the "Pinestablecidostate" preference, read at the end of onCreate. A value of 1 lets
     * the lock item toggle directly; any other value opens the set-PIN dialog instead.
     */
    public int pinEstablished;
    public RelativeLayout notaLayout;
    public Toolbar toolbar;
    /**
     * Holds the query over the current note; it is closed in onCreate right after the row is
     * copied into fields.
     */
    public Cursor cursor;
    public TextView titleView,contentView;
    /**
     * Set from the "VersionProPurchase" preference, and only when extras were present. While
     * false, onBackPressed runs the ad counter.
     */
    public boolean proVersion = false;
    public InterstitialAd interstitialAd;
    /**
     * Local copy of the "AdsCount" preference; onBackPressed rereads it each time, so the count
     * survives across instances of this screen.
     */
    public int adsCount=0;

    //Rescordatorios
    public int reminderEnabled;
    /**
     * Pickers for the reminder dialog.
     */
    public TimePickerDialog timePickerDialog;
    public DatePickerDialog datePickerDialog;
    public TextView reminderDateText, reminderTimeText, acceptReminderButton, cancelReminderButton, deleteReminderButton;
    public ImageButton closeButton, dateButton, timeButton;
    /**
     * Snapshot of the current date and time, taken when the reminder dialog opens. Month follows
     * Calendar and is zero-based, so January is 0.
     */
    public int day,month,year,hour,minute;
    public Calendar calendar;
    /**
     * reminderDate and reminderTime are the values written to "fecha" and "hora". dbDate and
     * dbTime are the raw columns 8 and 9. selectedDate and selectedTime are pre-filled only when a
     * reminder is already enabled.
     */
    public String reminderDate,reminderTime,dbDate,dbTime,selectedDate,selectedTime;

    /**
     * The call to super finishes the screen before the ad logic runs. Trace: stored counts go
     * 0→1→2→3 on three presses; on the fourth, 3 becomes -1, the ad is shown if loaded, and 0 is
     * stored. So one ad per four presses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!proVersion) {
            adsCount = prefs.getInt("AdsCount",0);
            if (adsCount == 3) {
                adsCount = -1;
                // interstitialAd is created in onCreate only when extras were present and the pro
                // flag was false; without it no ad is shown.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    Log.e("TAG","Cargo");
                } else {
                    Log.e("TAG","The interstitial wasn't loaded yet.");
                }
            }
            // prefs is reassigned to the same "Variables" file before the incremented count is
            // stored.
            prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);
            prefs.edit().putInt("AdsCount",adsCount+1).apply();
        }
    }

    /**
     * Handle to the "Variables" preferences file. Several methods reassign it to that same file,
     * and loadFont always sets it during onCreate.
     */
    public SharedPreferences prefs;
    /**
     * styleIndex is expected in 1–3 and accentIndex in 1–16; together they choose both the
     * activity theme and the dialog theme. The defaults are 1 and 2 when nothing is stored.
     */
    public int styleIndex,accentIndex;
    /**
     * Typeface loaded by loadFont from the asset named by the "Font" preference.
     */
    public Typeface typeface;
    public String fontName;
    /**
     * Views of the set-PIN dialog. They are assigned each time that dialog is built from the lock
     * menu item.
     */
    public TextView pinTitleView;
    public EditText pinEdit;
    public TextWatcher pinWatcher;
    public TextView confirmPinButton,cancelPinButton;
    /**
     * Buttons of the delete confirmation dialog.
     */
    public TextView acceptDeleteButton,cancelDeleteButton;


    /**
     * The order matters: setTheme must come before setContentView so the layout inflates with the
     * chosen theme. The views must be found before loadFont and before the note data is applied to
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Checar la preferencia del tema

        prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);
        // Without stored values, style 1 with accent 2 applies SecondaryAppThemeNoActionBar, the
        // variant without a colour suffix.
        styleIndex = prefs.getInt("Style",1);
        accentIndex = prefs.getInt("Accent",2);
        // Maps style and accent to a theme resource. Example: style 3 with accent 6 selects
        // SecondaryAppThemeNoActionBar2_blue. A style or accent outside the listed cases calls no
        // setTheme, so the theme declared for the activity stays.
        switch (styleIndex){
            case 1:
                switch (accentIndex){
                    case 16:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_brown);
                        break;
                    case 15:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_deeporange);
                        break;
                    case 14:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_orange);
                        break;
                    case 13:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_amber);
                        break;
                    case 12:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_yellow);
                        break;
                    case 11:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_lgreen);
                        break;
                    case 10:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_green);
                        break;
                    case 9:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_teal);
                        break;
                    case 8:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_cyan);
                        break;
                    case 7:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_lblue);
                        break;
                    case 6:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_blue);
                        break;
                    case 5:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_indigo);
                        break;
                    case 4:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_deeppurple);
                        break;
                    case 3:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_purple);
                        break;
                    case 2:
                        setTheme(R.style.SecondaryAppThemeNoActionBar);
                        break;
                    case 1:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_red);
                        break;
                }
                break;
            case 2:
                //El estilo 2 mantiene el tema por defecto
                break;
            case 3:
                switch (accentIndex){
                    case 16:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_brown);
                        break;
                    case 15:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_deeporange);
                        break;
                    case 14:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_orange);
                        break;
                    case 13:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_amber);
                        break;
                    case 12:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_yellow);
                        break;
                    case 11:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_lgreen);
                        break;
                    case 10:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_green);
                        break;
                    case 9:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_teal);
                        break;
                    case 8:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_cyan);
                        break;
                    case 7:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_lblue);
                        break;
                    case 6:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_blue);
                        break;
                    case 5:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_indigo);
                        break;
                    case 4:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_deeppurple);
                        break;
                    case 3:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_purple);
                        break;
                    case 2:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2);
                        break;
                    case 1:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_red);
                        break;
                }
                break;
        }
        // Inflated after the theme is chosen; the toolbar then becomes the action bar so the
        // options menu appears in it.
        setContentView(R.layout.activity_main_vista_nota);
        toolbar = findViewById(R.id.toolbar_nota_vista);
        setSupportActionBar(toolbar);
        notaLayout = findViewById(R.id.relativenotavista);


        //Recibir los datos de la nota

        titleView = findViewById(R.id.titulorecibido);
        contentView = findViewById(R.id.notarecibida);
        // Runs after both text views are found, because it sets their typefaces. It also assigns
        // prefs, which the PIN check at the end of onCreate reads.
        loadFont();
        Bundle extras = getIntent().getExtras();
        if(extras != null){

            // getInt returns 0 when the key is missing, so a missing id selects row 0.
            notaId = extras.getInt("Datoid");

            NotaDatabaseHelper mDBHelper = new NotaDatabaseHelper(this);
            SQLiteDatabase mDb = mDBHelper.getReadableDatabase();

            // Columns are read by position below, so the getX indices depend on the column order
            // of the notas table.
            cursor = mDb.rawQuery("SELECT * FROM notas WHERE id = "+notaId+"",null);

            // Normally one row matches. If none does, the fields keep their defaults: null strings
            // and zero colours, which paint Color.rgb(0,0,0), black.
            while(cursor.moveToNext()) {
                title = cursor.getString(1);
                content = cursor.getString(2);
                red = cursor.getInt(3);
                green = cursor.getInt(4);
                blue = cursor.getInt(5);
                label = cursor.getString(6);
                locked = cursor.getInt(7);
                dbDate = cursor.getString(8);
                dbTime = cursor.getString(9);
                reminderEnabled = cursor.getInt(10);
            }
            // The row has already been copied into fields, so the database, helper and cursor can
            // be released.
            mDb.close();
            mDBHelper.close();
            cursor.close();

            // The working reminder values start as the stored ones; the reminder listeners and the
            // edit intent use these copies.
            reminderDate = dbDate;
            reminderTime = dbTime;

            // The same RGB triple colours the layout here and the status bar below. Example:
            // 199,93,91 gives Color.rgb(199,93,91).
            notaLayout.setBackgroundColor(Color.rgb(red,green,blue));
            Window statusBar = this.getWindow();
            // The window must draw system bar backgrounds and not have a translucent status bar,
            // or setStatusBarColor has no effect.
            statusBar.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            statusBar.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBar.setStatusBarColor(Color.rgb(red,green,blue));
            // A stored "empety" value leaves the view with its layout text instead of showing the
            // literal word.
            if(!"empety".equals(title)){
                titleView.setText(title);
            }
            if(!"empety".equals(content)){
                contentView.setText(content);
            }
            // Sizes come from static fields of AppSettings and apply to both views.
            titleView.setTextSize(AppSettings.titleSize);
            contentView.setTextSize(AppSettings.textSize);
            prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);
            // Only non-pro users get the ad setup below; the purchase flag defaults to false.
            proVersion = prefs.getBoolean("VersionProPurchase", false);
            if (!proVersion) {
                // The completion callback is empty; the ad request below is issued right away
                // without waiting for it.
                OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                };
                MobileAds.initialize(this, initializationListener);
                // Loaded here so it may be ready by the time the user goes back. onBackPressed
                // checks isLoaded before showing it.
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }
        else {
            // Without extras nothing is loaded: the fields keep their defaults and interstitialAd
            // stays null.
            Toast.makeText(this, "ERROR", Toast.LENGTH_SHORT).show();
        }

        //Botón para cerrar la nota

        closeButton = findViewById(R.id.close);
        // Closing goes through onBackPressed, so the close button also counts toward the ad
        // counter.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Verificar si ya se estableció un pin

        pinEstablished = prefs.getInt("Pinestablecidostate",0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_nota_vista, menu);
        // Returning true makes the inflated main_nota_vista menu visible.
        return true;
    }

    /**
     * Menu items are addressed by position: index 4 is the lock item and index 6 the archive item.
     * Reordering main_nota_vista would retitle the wrong entries.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) { // create appropriate title for lock/unlock
        // The unlock title is set only when locked is 1; otherwise the title already on the item
        // is left as is.
        if (locked == 1) {
            menu.getItem(4).setTitle(getString(R.string.desbloquear)); // 4 = index of lock menu item

        }if("com.company.maglia.notas.ARCHIVE".equals(label)){
            // An archived note offers the unarchive title; every other label offers archive.
            menu.getItem(6).setTitle(getString(R.string.desarchivarmin));
        }else{
            String archiveText = getString(R.string.archivar);
            menu.getItem(6).setTitle(archiveText);  // 6 = index of archive menu item
        }

        // Titles are refreshed each time the menu is prepared, so they follow the current locked
        // and label fields.
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each handled case returns true to consume the click; unknown ids fall through to the
        // superclass.
        int id = item.getItemId();

        switch (id){

            case R.id.eliminar:
                showDeleteDialog();
                return true;
            case R.id.enviar2:
                // Shares the text currently shown, not the raw fields. Example: title "Shop" and
                // content "milk" produce "*Shop*\nmilk".
                String titulo = titleView.getText().toString();
                String contenido = contentView.getText().toString();
                String cuerpo = "*"+titulo+"*\n"+contenido;

                String dialogTitle = getString(R.string.enviarnotamediante);
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_TEXT, cuerpo);
                // The chooser lets the user pick any app that accepts plain text through
                // ACTION_SEND.
                startActivity(Intent.createChooser(emailIntent,dialogTitle));
                return true;
            case R.id.recordatorio2:
                // Now is captured on each opening, so the date and time pickers start from the
                // current moment.
                calendar = Calendar.getInstance();
                day = calendar.get(Calendar.DAY_OF_MONTH);
                month = calendar.get(Calendar.MONTH);
                year = calendar.get(Calendar.YEAR);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);

                // createThemedDialog replaces dialog before use. requestWindowFeature must come
                // before setContentView, which Android requires for window features.
                createThemedDialog();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.cuadro_establecer_recordatorio);
                reminderDateText = dialog.findViewById(R.id.recordatoriofechatexto);
                reminderTimeText = dialog.findViewById(R.id.recordatoriohoratexto);
                acceptReminderButton = dialog.findViewById(R.id.btn_aceptar_recordatorio);
                cancelReminderButton = dialog.findViewById(R.id.btn_cancel_recordatorio);
                deleteReminderButton = dialog.findViewById(R.id.btn_eliminar_recordatorio);

                // With an active reminder, the dialog shows the stored date and time, pre-selects
                // them and reveals the delete button. Otherwise the delete button is hidden but
                // still takes up its space.
                if (reminderEnabled == 1){
                    deleteReminderButton.setVisibility(View.VISIBLE);
                    reminderDateText.setText(reminderDate);
                    reminderTimeText.setText(reminderTime);
                    selectedDate = reminderDate;
                    selectedTime = reminderTime;
                }else{
                    deleteReminderButton.setVisibility(View.INVISIBLE);
                }

                dateButton = dialog.findViewById(R.id.recordatoriofecha);
                timeButton = dialog.findViewById(R.id.recordatoriohora);
                // Each listener receives this activity as its only argument, so the reminder flow
                // works through the activity's public fields and dialog.
                dateButton.setOnClickListener(new VistaDatePickerListener(this));
                timeButton.setOnClickListener(new VistaTimePickerListener(this));
                acceptReminderButton.setOnClickListener(new ConfirmVistaListener(this));
                cancelReminderButton.setOnClickListener(new DismissVistaListener(this));
                deleteReminderButton.setOnClickListener(new ClearVistaListener(this));
                dialog.show();

                return true;

            case R.id.exportar2:
                // Writes to a "notas" folder directly under external storage. mkdir creates only
                // that one level.
                File root = new File(Environment.getExternalStorageDirectory(), "notas");
                if (!root.exists()) {
                    root.mkdir();
                }
                // Example: title "Shop" with content "milk" writes notas/Shop.txt containing
                // "Shop\nmilk".
                String fileName = title + ".txt";
                String contents = title+"\n"+content;
                File file = new File(root, fileName);
                try {
                    // Without append mode, FileOutputStream truncates an existing file, so
                    // exporting twice overwrites it. getBytes uses the platform default charset.
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(contents.getBytes());
                    fos.close();

                    String exportedMessage = getString(R.string.archivoguardado) + " notas/"+fileName;
                    Toast.makeText(this, exportedMessage, Toast.LENGTH_SHORT).show();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = getString(R.string.error_exportar);
                    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                    return true;
                }

            case R.id.bloquear2:

                //Verificar si se ha establecido o no el pin

                if(pinEstablished==1){

                    // If not locked
                    if (locked == 0) {
                        // Toggle: 0 becomes 1 and the item shows the unlock text; the branch below
                        // turns 1 into 0.
                        locked = 1;
                        String unlockText = getString(R.string.desbloquear);
                        item.setTitle(unlockText);
                    }
                    // If locked
                    else if (locked == 1) {
                        locked = 0;
                        String lockText = getString(R.string.bloquear);
                        item.setTitle(lockText);
                    }
                    else {
                        // Any locked value other than 0 or 1 is left untouched and nothing is
                        // written.
                        return true;
                    }
                    // Reached only after a change, so the database write always carries the new
                    // state.
                    saveLockState();
                }else{
                    //Creo un dialogo (Cuadro donde pondrá el pin)
                    createThemedDialog();
                    // Without a PIN, locking opens the set-PIN dialog instead, and locked is not
                    // changed here.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.cuadro_pindebloqueo);
                    pinTitleView = dialog.findViewById(R.id.confirmarpin);
                    pinTitleView.setText(getString(R.string.establecerpin));
                    pinEdit = dialog.findViewById(R.id.editpin);
                    cancelPinButton = dialog.findViewById(R.id.btn_cancel_pin);
                    confirmPinButton = dialog.findViewById(R.id.btn_aceptar_pin);
                    // Confirm starts disabled. The PinTextWatcher made next receives the activity
                    // and is attached to pinEdit.
                    confirmPinButton.setEnabled(false);
                    pinWatcher = new PinTextWatcher(this);
                    pinEdit.addTextChangedListener(pinWatcher);
                    confirmPinButton.setOnClickListener(new PinSetListener(this));
                    // Both buttons get listeners that receive the activity, the same pattern as
                    // the reminder dialog.
                    cancelPinButton.setOnClickListener(new CloseVistaListener(this));
                    dialog.show();
                }
                return true;
            case R.id.color2:
                // The picker saves the chosen colour itself; nothing more is needed here.
                showColorPicker();
                return true;

            case R.id.archivar2:

                // The field is updated before the database write, so the next onPrepareOptionsMenu
                // and the edit intent see the new label.
                if("com.company.maglia.notas.ARCHIVE".equals(label)){
                    //Está archivado a desarchivar;
                    String archivarText = getString(R.string.archivar);
                    item.setTitle(archivarText);
                    label = "com.company.maglia.notas.ALL";
                    // 0 writes the ALL label; setLabel treats any value other than 1 the same way.
                    setLabel(0);

                }else{
                    //Está desarchivado a archivar;
                    String unarchiveText = getString(R.string.desarchivarmin);
                    item.setTitle(unarchiveText);
                    label = "com.company.maglia.notas.ARCHIVE";
                    setLabel(1);
                }
                return true;

            case R.id.create:
                // Key 1 plus every current field goes to the editor. reminderDate and reminderTime
                // carry the working values, not the raw database columns.
                Intent switchIntent = new Intent(MainVistaNotaActivity.this, MainNotaActivity.class);
                switchIntent.putExtra("key",1);
                switchIntent.putExtra("titulo",title);
                switchIntent.putExtra("nota",content);
                switchIntent.putExtra("id",notaId);
                switchIntent.putExtra("red",red);
                switchIntent.putExtra("green",green);
                switchIntent.putExtra("blue",blue);
                switchIntent.putExtra("etiqueta",label);
                switchIntent.putExtra("bloqueo",locked);
                switchIntent.putExtra("alarmaactivada",reminderEnabled);
                switchIntent.putExtra("fecha",reminderDate);
                switchIntent.putExtra("hora",reminderTime);
                startActivity(switchIntent);
                // finish() removes this screen, so the back stack does not keep a copy showing the
                // pre-edit note.
                finish();
                return true;
            default:
                // Items not handled here go to the default AppCompat handling.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Writes only the "etiqueta" column of row notaId: 1 stores the ARCHIVE label and any other
     * value stores ALL. The caller must already have set the label field to match.
     */
    public final void setLabel(int archivar) {
        SQLiteDatabase mDb;
        NotaDatabaseHelper mDBHelper;
        //Verificar si se va a archivar o no
        if (archivar == 1) {
            //Cambiar etiqueta de la nota por: Etiqueta archivo
            mDBHelper = new NotaDatabaseHelper(MainVistaNotaActivity.this);
            mDb = mDBHelper.getWritableDatabase();

            String selection = "id=?";
            String[] selectionArgs = {String.valueOf(notaId)};

            ContentValues contentValues = new ContentValues();
            contentValues.put("etiqueta","com.company.maglia.notas.ARCHIVE");

            // update changes zero rows if notaId has no match, and no error is raised.
            mDb.update("notas",contentValues,selection,selectionArgs);
        }
        else{
            //Cambiar etiqueta de la nota por: Etiqueta All
            mDBHelper = new NotaDatabaseHelper(MainVistaNotaActivity.this);
            mDb = mDBHelper.getWritableDatabase();

            String selection = "id=?";
            String[] selectionArgs = {String.valueOf(notaId)};

            ContentValues contentValues = new ContentValues();
            contentValues.put("etiqueta","com.company.maglia.notas.ALL");

            mDb.update("notas",contentValues,selection,selectionArgs);
        }
        mDBHelper.close();
        mDb.close();
    }

    /**
     * "alarma" is always written, but "fecha" and "hora" only when reminderEnabled is 1. Turning a
     * reminder off therefore leaves the old date and time in the row.
     */
    public final void updateReminder() {

        NotaDatabaseHelper mDBHelper = new NotaDatabaseHelper(MainVistaNotaActivity.this);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();

        String selection = "id=?";
        String[] selectionArgs = {String.valueOf(notaId)};

        ContentValues contentValues = new ContentValues();

        //Agrego los datos del recordatorio
        contentValues.put("alarma", reminderEnabled);
        if(reminderEnabled == 1){
            contentValues.put("fecha", reminderDate);
            contentValues.put("hora", reminderTime);
        }
        mDb.update("notas", contentValues, selection, selectionArgs);

        mDBHelper.close();
        mDb.close();
    }

    /**
     * Persists the current locked field to the "bloqueo" column of row notaId; the caller flips
     * the field first.
     */
    public final void saveLockState() {
        NotaDatabaseHelper mDBHelper = new NotaDatabaseHelper(MainVistaNotaActivity.this);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
        String selection = "id=?";
        String[] selectionArgs = {String.valueOf(notaId)};
        ContentValues contentValues = new ContentValues();
        //  ASIGNAR BLOQUEO
        contentValues.put("bloqueo",locked);
        mDb.update("notas",contentValues,selection,selectionArgs);
        mDBHelper.close();
        mDb.close();
    }

    /**
     * Writes the current red, green and blue fields to row notaId; each swatch assigns them just
     * before calling this.
     */
    public void saveColor() {

        NotaDatabaseHelper mDBHelper = new NotaDatabaseHelper(MainVistaNotaActivity.this);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();

        String selection = "id=?";
        String[] selectionArgs = {String.valueOf(notaId)};

        ContentValues contentValues = new ContentValues();

        //Agrego los datos del color
        contentValues.put("red", red);
        contentValues.put("green", green);
        contentValues.put("blue", blue);
        mDb.update("notas", contentValues, selection, selectionArgs);

        mDBHelper.close();
        mDb.close();
    }

    //Método para mostrar el cuadro de diálogo de selección de color
    public void showColorPicker() {
        // The window is captured once; each swatch listener below uses it to recolour the status
        // bar.
        Window statusbar = this.getWindow();
        createThemedDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cuadro_de_colores);

        //Defino cada CardView que representa un color asignandole un Listener para al momento de ser seleccionado realizar nuevas acciones.
        cardRed = dialog.findViewById(R.id.cardred);
        // Each swatch repeats one pattern. Set the triple, paint the layout from the colour
        // resource, paint the status bar from the literals, save the triple, close the dialog.
        // Example: red stores 199,93,91.
        cardRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 199;
                green = 93;
                blue = 91;
                // The layout colour comes from a resource while the status bar and saved values
                // come from the literals. On the next launch the layout is painted from the stored
                // literals.
                notaLayout.setBackgroundColor(getResources().getColor(R.color.red));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        cardPink = dialog.findViewById(R.id.cardpink);
        cardPink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 240;
                green = 98;
                blue = 146;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.pink));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        cardPink2 = dialog.findViewById(R.id.cardpink2);
        cardPink2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 186;
                green = 104;
                blue = 200;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.pink2));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        // The swatch names do not decide the stored colour; only the literals do. Here 128,203,196
        // is saved.
        cardBlue = dialog.findViewById(R.id.cardblue);
        cardBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 128;
                green = 203;
                blue = 196;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.blue));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        cardBlue1 = dialog.findViewById(R.id.cardblue1);
        cardBlue1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 177;
                green = 150;
                blue = 139;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.blue1));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        cardBlue2 = dialog.findViewById(R.id.cardblue2);
        cardBlue2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 233;
                green = 161;
                blue = 204;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.blue2));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        cardBlue3 = dialog.findViewById(R.id.cardblue3);
        cardBlue3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 77;
                green = 208;
                blue = 225;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.blue3));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        cardGreen = dialog.findViewById(R.id.cardgreen);
        cardGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 156;
                green = 204;
                blue = 101;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.green));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        cardGreen2 = dialog.findViewById(R.id.cardgreen2);
        cardGreen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 96;
                green = 156;
                blue = 118;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.green2));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        // Channels stay within 0–255, so Color.rgb gets valid values, here 255,235,59.
        cardYellow = dialog.findViewById(R.id.cardyellow);
        cardYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 255;
                green = 235;
                blue = 59;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.yellow));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        cardYellow2 = dialog.findViewById(R.id.cardyellow2);
        cardYellow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 255;
                green = 213;
                blue = 79;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.yellow2));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        // Equal channels, 117 each, give a neutral grey.
        cardGrey = dialog.findViewById(R.id.cardgrey);
        cardGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 117;
                green = 117;
                blue = 117;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.grey));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        cardGrey2 = dialog.findViewById(R.id.cardgrey2);
        cardGrey2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 96;
                green = 125;
                blue = 139;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.grey2));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        cardOrange = dialog.findViewById(R.id.cardorange);
        cardOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 251;
                green = 188;
                blue = 4;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        cardOrange2 = dialog.findViewById(R.id.cardorange2);
        cardOrange2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 255;
                green = 111;
                blue = 0;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.orange2));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        // The last swatch; dialog.show() below displays the picker once every listener is
        // attached.
        cardLightBrown = dialog.findViewById(R.id.cardlightbrown);
        cardLightBrown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = 230;
                green = 201;
                blue = 168;
                notaLayout.setBackgroundColor(getResources().getColor(R.color.lightbrown));
                statusbar.setStatusBarColor(Color.rgb(red,green,blue));
                saveColor();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Builds dialog with a style chosen from styleIndex and accentIndex. Style 1 uses the
     * AppTheme2Dialog family and styles 2 and 3 use AppTheme3Dialog. Example: style 2 with accent
     * 14 gives AppTheme3Dialog_orange. With an index outside these cases, dialog keeps its
     * previous value, which is null before any dialog has been built.
     */
    public final void createThemedDialog() {
        //Creo el dialogo temático según el estilo elegido
        switch (styleIndex){
            case 1:
                switch (accentIndex){
                    case 16:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_brown);
                        break;
                    case 15:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_deeporange);
                        break;
                    case 14:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_orange);
                        break;
                    case 13:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_amber);
                        break;
                    case 12:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_yellow);
                        break;
                    case 11:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_lgreen);
                        break;
                    case 10:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_green);
                        break;
                    case 9:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_teal);
                        break;
                    case 8:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_cyan);
                        break;
                    case 7:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_lblue);
                        break;
                    case 6:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_blue);
                        break;
                    case 5:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_indigo);
                        break;
                    case 4:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_deeppurple);
                        break;
                    case 3:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_purple);
                        break;
                    case 2:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog);
                        break;
                    case 1:
                        dialog = new Dialog(this,R.style.AppTheme2Dialog_red);
                        break;
                }
                break;
            case 2:
                //El estilo 2 usa los mismos dialogos que el estilo 3
            case 3:
                switch (accentIndex){
                    case 16:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_brown);
                        break;
                    case 15:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_deeporange);
                        break;
                    case 14:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_orange);
                        break;
                    case 13:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_amber);
                        break;
                    case 12:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_yellow);
                        break;
                    case 11:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_lgreen);
                        break;
                    case 10:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_green);
                        break;
                    case 9:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_teal);
                        break;
                    case 8:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_cyan);
                        break;
                    case 7:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_lblue);
                        break;
                    case 6:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_blue);
                        break;
                    case 5:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_indigo);
                        break;
                    case 4:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_deeppurple);
                        break;
                    case 3:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_purple);
                        break;
                    case 2:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog);
                        break;
                    case 1:
                        dialog = new Dialog(this,R.style.AppTheme3Dialog_red);
                        break;
                }
                break;
        }
    }

    //Método para mostrar un cuadro de diálogo antes de elimiminar la nota
    public void showDeleteDialog() {
        // Built like every other dialog here: themed dialog first, then the window feature, then
        // the layout.
        createThemedDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cuadro_eliminar);
        cancelDeleteButton = dialog.findViewById(R.id.btn_cancel2);
        cancelDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the note stays.
                dialog.cancel();
            }
        });
        acceptDeleteButton = dialog.findViewById(R.id.btn_aceptar2);
        acceptDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletes only the row matching notaId.
                NotaDatabaseHelper mDBHelper = new NotaDatabaseHelper(MainVistaNotaActivity.this);
                SQLiteDatabase mDb = mDBHelper.getWritableDatabase();

                String selection = "id=?";
                String[] selectionArgs = { String.valueOf(notaId) };

                mDb.delete( "notas", selection, selectionArgs);

                mDBHelper.close();
                mDb.close();

                //Después de borrar la nota cargo de nuevo la actividad principal y muestro el mensaje de éxito.
                Intent intent = new Intent(MainVistaNotaActivity.this, MainActivity.class);
                // Opens the main list and finishes this screen, so going back cannot reach the
                // deleted note. The toast uses this activity's context after finish() has been
                // called.
                startActivity(intent);
                finish();
                String message = getString(R.string.notaeliminada);
                Toast.makeText(MainVistaNotaActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Redraws the screen after a PIN is set, so it is built again from the stored note and
     * preferences.
     */
    public void refreshView() {
        // recreate runs onCreate again, so theme, font, the note row and pinEstablished are all
        // read afresh.
        recreate();
    }

    /**
     * Loads the font named by the "Font" preference, "s" by default, from the app assets. The
     * title is bold in both branches. If the asset cannot be loaded, both views fall back to
     * Typeface.DEFAULT.
     */
    public void loadFont() {
        prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);
        fontName = prefs.getString("Font","s");
        try {
            // createFromAsset throws when the asset cannot be read; the catch below handles that
            // case.
            typeface = Typeface.createFromAsset(getAssets(),fontName);
            titleView.setTypeface(typeface, Typeface.BOLD);
            contentView.setTypeface(typeface);
        } catch (Exception e) {
            titleView.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
            contentView.setTypeface(Typeface.DEFAULT);
        }
    }
}
