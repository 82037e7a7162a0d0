/*
 * Lets the user write a note and then either inserts it as a new row or updates or deletes an
 * existing row in the "notas" table. onCreate applies a theme and a background colour from the
 * "Variables" preferences, then reads intent extras to tell a new note (tagged by "datoetiqueta")
 * from an existing one (identified by "id", with key 1 meaning edit mode). The RGB, lock and
 * reminder fields live on the activity and are public, so the listener objects that receive this
 * activity can work on the same state that the save paths later write. Saving happens on back
 * press or from the save menu item. After an edit-mode update or delete, actualizarWidgets pushes
 * the note's current text and colour to each home-screen widget linked to that note.
 */
package com.company.maglia.notas;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.notes.main.core.AcceptPinListener;
import app.listeners.CancelMainDialogListener;
import app.listeners.ClearRepeatListener;
import app.listeners.ConfirmNotaListener;
import app.listeners.DatePickerListener;
import app.notes.main.core.DateSetListener;
import app.listeners.DismissMainDialogListener;
import app.listeners.PinTextWatcher;
import app.listeners.TimePickerListener;
import com.company.maglia.notas.data.NotaDatabaseHelper;
import app.listeners.settings.AppSettings;
import com.company.maglia.notas.widgetdata.WidgetDatabaseHelper;

import com.company.maglia.notas.Widget.AppWidgetNotaView;

import java.util.Calendar;

public class MainNotaActivity extends AppCompatActivity {

    public EditText titleEdit;
    public EditText noteEdit;
    public SharedPreferences prefs;
    /**
     * Background colour of the note, stored as separate 0–255 components. It is set from
     * preferences, then from the intent, then from the colour picker, and is written unchanged to
     * the red/green/blue columns.
     */
    public int red;
    public int green;
    public int blue;
    public RelativeLayout rootLayout;
    public ImageButton closeButton;
    /**
     * Accent and style ids select one of the theme resources in onCreate and createThemedDialog.
     * Accent 2 is the default, and so is the plain theme.
     */
    public int accentId;
    public String fontName;
    public Typeface typeface;
    /**
     * Row id of the note being edited. It is used in the delete and update WHERE clauses and in
     * the widget lookup, and is read only when the intent carries no "datoetiqueta" extra.
     */
    public int noteId;
    /**
     * Tag from the "etiqueta" extra of an existing note. Only the save-menu update writes it back.
     */
    public String label;
    /**
     * Tag given for a new note. It is written to "etiqueta" on every insert and stays null when
     * the activity opens an existing note.
     */
    public String tagFilter;

    public TextView acceptPinButton;
    public TextView cancelPinButton;
    public TextView pinTitle;
    public EditText pinEdit;
    /**
     * 1 means the note is locked and 0 means it is not. It is toggled from the menu, shown as the
     * lock item's title, and saved to "bloqueo".
     */
    public int locked = 0;
    /**
     * Copied from the "Pinestablecidostate" preference. When it is 1 the lock item toggles
     * directly; any other value opens the PIN setup dialog.
     */
    public int pinEnabled;

    public TextWatcher pinWatcher;
        //Alarm
    public Calendar calendar;
    /**
     * Date and time parts of "now", captured whenever a reminder or date dialog opens. They are
     * fields rather than locals, so the picker listeners that get this activity can reach the same
     * values.
     */
    public int day;
    public int month;
    public int year;
    public int hour;
    public int minute;
    public TextView reminderTimeText;
    public TextView reminderDateText;
    public ImageButton reminderDateButton;
    public ImageButton reminderTimeButton;
    public TextView acceptReminderButton;
    public TextView cancelReminderButton;
    public TextView deleteReminderButton;
    public DatePickerDialog datePicker;
    public TimePickerDialog timePickerDialog;
    /**
     * 1 when the note has a reminder. Only then are pendingDate and pendingTime written to the
     * "fecha" and "hora" columns.
     */
    public int alarmEnabled;
    /**
     * Reminder values that the save paths write. They start as a copy of the intent's reminder.
     */
    public String pendingDate;
    public String pendingTime;
    /**
     * Last date and time shown in the reminder dialog; a confirm copies them into pending*.
     */
    public String selectedDate;
    public String selectedTime;
    /**
     * Reminder as received in the intent. The reminder dialog prefills its labels from these
     * values when alarmEnabled is 1.
     */
    public String reminderDate;
    public String reminderTime;

    /**
     * One dialog slot shared by the PIN, reminder and colour dialogs. Each createThemedDialog call
     * replaces it, so only the most recently built dialog is reachable through this field.
     */
    public Dialog dialog=null;

    public int styleId;
    public Toolbar toolbar;

    /**
     * 1 when the intent's "key" extra was 1. The back and save paths then update or delete row
     * noteId instead of inserting a new row.
     */
    public int editMode =0;


    /**
     * Swatches of the colour dialog. They are looked up again each time showColorPicker builds a
     * new dialog.
     */
    public CardView cardRed;
    public CardView cardPink;
    public CardView cardPink2;
    public CardView cardBlue;
    public CardView cardBlue1;
    public CardView cardBlue2;
    public CardView cardBlue3;
    public CardView cardGreen;
    public CardView cardGreen2;
    public CardView cardYellow;
    public CardView cardYellow2;
    public CardView cardOrange;
    public CardView cardOrange2;
    public CardView cardLightBrown;
    public CardView cardGrey;
    public CardView cardGrey2;

    /**
     * Picks the theme, inflates the layout, paints the window and then fills the editors from the
     * intent. The theme must be set before setContentView, or the inflated views would not use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);

        // Missing preferences give style 1 and accent 2, which resolves to
        // SecondaryAppThemeNoActionBar.
        styleId = prefs.getInt("Style", 1);
        accentId = prefs.getInt("Accent", 2);

        // Style 1 uses the SecondaryAppThemeNoActionBar family and style 3 uses
        // SecondaryAppThemeNoActionBar2. An accent id outside 1–16 matches no case and calls no
        // setTheme.
        switch (styleId) {
            case 1:
                switch (accentId) {
                    case 1:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_red);
                        break;
                    case 3:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_purple);
                        break;
                    case 4:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_deeppurple);
                        break;
                    case 5:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_indigo);
                        break;
                    case 6:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_blue);
                        break;
                    case 7:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_lblue);
                        break;
                    case 8:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_cyan);
                        break;
                    case 9:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_teal);
                        break;
                    case 10:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_green);
                        break;
                    case 11:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_lgreen);
                        break;
                    case 12:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_yellow);
                        break;
                    case 13:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_amber);
                        break;
                    case 14:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_orange);
                        break;
                    case 15:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_deeporange);
                        break;
                    case 16:
                        setTheme(R.style.SecondaryAppThemeNoActionBar_brown);
                        break;
                    case 2:
                        setTheme(R.style.SecondaryAppThemeNoActionBar);
                        break;
                }
                break;
            // Style 2 calls no setTheme, so the activity keeps whatever theme it already had.
            case 2:

                break;
            case 3:

                switch (accentId) {
                    case 1:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_red);
                        break;
                    case 3:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_purple);
                        break;
                    case 4:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_deeppurple);
                        break;
                    case 5:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_indigo);
                        break;
                    case 6:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_blue);
                        break;
                    case 7:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_lblue);
                        break;
                    case 8:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_cyan);
                        break;
                    case 9:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_teal);
                        break;
                    case 10:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_green);
                        break;
                    case 11:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_lgreen);
                        break;
                    case 12:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_yellow);
                        break;
                    case 13:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_amber);
                        break;
                    case 14:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_orange);
                        break;
                    case 15:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_deeporange);
                        break;
                    case 16:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2_brown);
                        break;
                    case 2:
                        setTheme(R.style.SecondaryAppThemeNoActionBar2);
                        break;
                }
                break;
        }

        setContentView(R.layout.activity_main_nota);
        toolbar = findViewById(R.id.toolbar_nota);
        setSupportActionBar(toolbar);

        // Reads the same preferences again. The colour defaults 0x4d, 0xd0, 0xe1 give
        // Color.rgb(77, 208, 225), which is also the value of the cardBlue3 swatch.
        prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);
        red = prefs.getInt("red", 0x4d);
        green = prefs.getInt("green", 0xd0);
        blue = prefs.getInt("blue", 0xe1);

        pinEnabled = prefs.getInt("Pinestablecidostate", 0);

        rootLayout = findViewById(R.id.relativenota);

        Window window= getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // the status bar is not translucent, so both flags are set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.setStatusBarColor(Color.rgb(red, green, blue));
        rootLayout.setBackgroundColor(Color.rgb(red,green,blue));

        titleEdit = findViewById(R.id.tituloescrito);
        noteEdit = findViewById(R.id.notaescrita);

        // Runs after titleEdit and noteEdit are found, because loadFont sets their typefaces.
        loadFont();

        closeButton = findViewById(R.id.cerrar);

        // With no extras, the preference colour stays and every note field keeps its default,
        // which is the path for a blank new note.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // A "datoetiqueta" extra marks a new note opened with a tag. The "all" fallback is
            // never used here, because the value was just checked to be non-null.
            if (bundle.getString("datoetiqueta") != null) {

                tagFilter = bundle.getString("datoetiqueta", "all");

            } else {
                // An existing note. Bundle.getInt returns 0 for a missing key, so without "red",
                // "green" or "blue" extras the colour becomes 0 (black), and without "id" the id
                // becomes 0.
                final String notetitle = bundle.getString("titulo");
                final String notecontent = bundle.getString("nota");
                noteId = bundle.getInt("id");
                red = bundle.getInt("red");
                green = bundle.getInt("green");
                blue = bundle.getInt("blue");
                label = bundle.getString("etiqueta");
                locked = bundle.getInt("bloqueo");
                alarmEnabled = bundle.getInt("alarmaactivada", 0);
                reminderDate = bundle.getString("fecha");
                reminderTime = bundle.getString("hora");

                // Until the reminder dialog is confirmed, the save paths write back the reminder
                // the note already had.
                pendingDate = reminderDate;
                pendingTime = reminderTime;

                rootLayout.setBackgroundColor(Color.rgb(red, green, blue));
                window.setStatusBarColor(Color.rgb(red, green, blue));


                if (notetitle != null) {

                    // "empety" is the placeholder saveNote stores for a blank title or body. It is
                    // kept out of the editor, so reopening such a note shows an empty field rather
                    // than the placeholder.
                    if (!notetitle.equals("empety")) {
                        titleEdit.setText(notetitle);
                    }

                }
                // AppSettings sizes are applied only on the existing-note path, so new notes keep
                // the layout's text size.
                titleEdit.setTextSize(AppSettings.titleSize);

                if(notecontent != null) {

                    if (!notecontent.equals("empety")) {

                        noteEdit.setText(notecontent);
                    }
                }
                noteEdit.setTextSize(AppSettings.textSize);

                // Only key == 1 turns on edit mode. Any other value, or a missing key (0), makes a
                // later save insert a new row even though noteId is set.
                if(bundle.getInt("key")==1)
                {
                    editMode=1;

                }

            }

        }

        // Calling the superclass's onBackPressed skips this class's override, so the close button
        // leaves without saving, updating or deleting anything.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainNotaActivity.super.onBackPressed();
            }
        });


    }

    /**
     * Leaves the screen and persists the note. In edit mode, an empty title and body deletes row
     * noteId and any other content updates it. Outside edit mode, an empty note is discarded and
     * any other content is inserted as a new row.
     */
    @Override
    public void onBackPressed()
    {

        // The superclass call comes first, so the activity is already finishing while the database
        // work below runs. The editor text can still be read at this point.
        super.onBackPressed();

        // Emptiness is judged on trimmed text, so a note of only spaces counts as empty, but the
        // untrimmed text is what gets stored.
        String title = titleEdit.getText().toString().trim();
        String content = noteEdit.getText().toString().trim();

        if(editMode==1)
        {
            // Clearing both fields of an existing note deletes it. For example, a title of "  "
            // and an empty body trim to length 0 and 0, so row noteId is removed.
            if (title.length() == 0 && content.length() == 0)
            {
                NotaDatabaseHelper helper = new NotaDatabaseHelper(MainNotaActivity.this);
                SQLiteDatabase db = helper.getWritableDatabase();

                String[] selectionArgsId = {String.valueOf(noteId)};
                db.delete("notas", "id=?", selectionArgsId);

                // The widget update runs on its own thread and still reads noteId and the editors
                // after this method returns.
                actualizarWidgets();

                Toast.makeText(this, R.string.notaeliminada, Toast.LENGTH_SHORT).show();

                helper.close();
                db.close();

            }
            else
            {

                NotaDatabaseHelper helper = new NotaDatabaseHelper(MainNotaActivity.this);
                SQLiteDatabase db = helper.getWritableDatabase();

                String[] selectionArgsId = {String.valueOf(noteId)};
                ContentValues values = new ContentValues();
                values.put("titulo", titleEdit.getText().toString());
                values.put("texto", noteEdit.getText().toString());
                values.put("red", red);
                values.put("green", green);
                values.put("blue", blue);
                values.put("bloqueo", locked);
                values.put("alarma", alarmEnabled);
                if(alarmEnabled == 1)
                {
                    values.put("fecha", pendingDate);
                    values.put("hora", pendingTime);
                }

                // This path writes title, text, colour, lock and alarm. Only the save-menu update
                // also writes etiqueta.
                db.update("notas", values, "id=?", selectionArgsId);

                actualizarWidgets();

                Toast.makeText(this, R.string.note_update, Toast.LENGTH_SHORT).show();

                helper.close();
                db.close();

            }
        }
        else
        {

            // Unlike saveNote, this insert stores an empty title or body as it is, without the
            // "empety" placeholder.
            if (title.length() == 0 && content.length() == 0)
            {
                Toast.makeText(this, R.string.discarded_note, Toast.LENGTH_SHORT).show();
            }
            else
            {

                NotaDatabaseHelper helper = new NotaDatabaseHelper(MainNotaActivity.this);
                SQLiteDatabase db = helper.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("titulo", titleEdit.getText().toString());
                values.put("texto", noteEdit.getText().toString());
                values.put("red", red);
                values.put("green", green);
                values.put("blue", blue);
                values.put("etiqueta", tagFilter);
                values.put("bloqueo", locked);
                values.put("alarma", alarmEnabled);
                if(alarmEnabled == 1)
                {
                    values.put("fecha", pendingDate);
                    values.put("hora", pendingTime);
                }

                // "id" is the null-column hack of SQLiteDatabase.insert. It is used only when the
                // ContentValues is empty, which cannot happen here because titulo and texto are
                // always put.
                db.insert("notas", "id", values);
                Toast.makeText(this, R.string.note_save, Toast.LENGTH_SHORT).show();

                helper.close();
                db.close();

            }

        }


    }

    /**
     * Runs before each display of the menu. When the note is already locked, the lock item's title
     * becomes the unlock text.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if(locked==1)
        {
            // Position 3 is the fourth item in the inflated main_nota order. This depends on the
            // lock item staying in that position in the menu resource.
            menu.getItem(3).setTitle(getString(R.string.desbloquear));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_nota, menu);
        return true;
    }

    /**
     * Handles lock, reminder, colour, date and save. Each case returns true to mark the item as
     * consumed; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch(id)
        {

            case R.id.bloquear:
                // With a PIN already set, the lock state toggles in memory and the item title
                // follows it. Nothing is written until a save path runs.
                if(pinEnabled==1)
                {
                    if(locked==0)
                    {
                        locked=1;
                        item.setTitle(getString(R.string.desbloquear));
                    }
                    else if(locked==1)
                    {
                        locked=0;
                        item.setTitle(getString(R.string.bloquear));
                    }
                }
                else
                {

                    // Without a PIN, the lock item opens the PIN setup dialog instead of locking.
                    // requestWindowFeature must come before setContentView on the new dialog.
                    createThemedDialog();

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.cuadro_pindebloqueo);

                    pinTitle = dialog.findViewById(R.id.confirmarpin);
                    pinTitle.setText(getString(R.string.establecerpin));
                    pinEdit = dialog.findViewById(R.id.editpin);
                    cancelPinButton = dialog.findViewById(R.id.btn_cancel_pin);
                    acceptPinButton = dialog.findViewById(R.id.btn_aceptar_pin);

                    // The accept button starts disabled and nothing in this class enables it. Any
                    // change comes from the watcher or the listeners, which receive this activity.
                    acceptPinButton.setEnabled(false);

                    pinWatcher = new PinTextWatcher(this);

                    pinEdit.addTextChangedListener(pinWatcher);

                    acceptPinButton.setOnClickListener(new AcceptPinListener(this));

                    cancelPinButton.setOnClickListener(new CancelMainDialogListener(this));

                    // SHOW_IMPLICIT asks for the keyboard without forcing it. The dialog is shown
                    // after this request.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(pinEdit, InputMethodManager.SHOW_IMPLICIT);

                    dialog.show();


                }

                return true;
            case R.id.recordatorio:
                // Captures the current date and time before the dialog opens, so the picker
                // listeners have a starting value.
                calendar = Calendar.getInstance();

                day = calendar.get(Calendar.DAY_OF_MONTH);
                month = calendar.get(Calendar.MONTH);
                year = calendar.get(Calendar.YEAR);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);

                createThemedDialog();

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.cuadro_establecer_recordatorio);

                reminderDateText = dialog.findViewById(R.id.recordatoriofechatexto);
                reminderTimeText = dialog.findViewById(R.id.recordatoriohoratexto);

                acceptReminderButton = dialog.findViewById(R.id.btn_aceptar_recordatorio);
                cancelReminderButton = dialog.findViewById(R.id.btn_cancel_recordatorio);
                deleteReminderButton = dialog.findViewById(R.id.btn_eliminar_recordatorio);
                // With an active reminder, the delete button shows and the labels and selected*
                // values start from the stored reminder. Otherwise the delete button is hidden but
                // still takes space, because INVISIBLE keeps it in the layout.
                if(alarmEnabled == 1)
                {
                    deleteReminderButton.setVisibility(View.VISIBLE);
                    reminderDateText.setText(reminderDate);
                    reminderTimeText.setText(reminderTime);
                    selectedDate = reminderDate;
                    selectedTime = reminderTime;

                }
                else
                {
                    deleteReminderButton.setVisibility(View.INVISIBLE);
                }

                reminderDateButton = dialog.findViewById(R.id.recordatoriofecha);
                reminderTimeButton = dialog.findViewById(R.id.recordatoriohora);

                // Each button gets a separate listener class that is handed this activity.
                // Confirming, cancelling, clearing and picking all act on the shared fields above.
                reminderDateButton.setOnClickListener(new DatePickerListener(this));

                reminderTimeButton.setOnClickListener(new TimePickerListener(this));

                acceptReminderButton.setOnClickListener(new ConfirmNotaListener(this));

                cancelReminderButton.setOnClickListener(new DismissMainDialogListener(this));

                deleteReminderButton.setOnClickListener(new ClearRepeatListener(this));

                dialog.show();


                return true;

            case R.id.color:

                showColorPicker();

                return true;

            // Opens a date picker at today's date. DateSetListener receives this activity and
            // handles the chosen date.
            case R.id.establecerfecha:
                calendar = Calendar.getInstance();

                day = calendar.get(Calendar.DAY_OF_MONTH);
                month = calendar.get(Calendar.MONTH);
                year = calendar.get(Calendar.YEAR);

                datePicker = new DatePickerDialog(MainNotaActivity.this, new DateSetListener(this), year, month, day);
                datePicker.show();

                return true;

            // Saves without waiting for back. In edit mode this repeats the back-press logic;
            // otherwise saveNote inserts a new row.
            case R.id.btnguardar:

                if(editMode ==1)
                {

                    String titulo = titleEdit.getText().toString().trim();
                    String nota = noteEdit.getText().toString().trim();

                    if (titulo.length() == 0 && nota.length() == 0)
                    {
                        NotaDatabaseHelper helper = new NotaDatabaseHelper(MainNotaActivity.this);
                        SQLiteDatabase db = helper.getWritableDatabase();

                        String[] selectionArgsId = {String.valueOf(noteId)};
                        db.delete("notas", "id=?", selectionArgsId);

                        actualizarWidgets();

                        Toast.makeText(this, R.string.notaeliminada, Toast.LENGTH_SHORT).show();

                        helper.close();
                        db.close();

                    }
                    else
                    {

                        NotaDatabaseHelper helper = new NotaDatabaseHelper(MainNotaActivity.this);
                        SQLiteDatabase db = helper.getWritableDatabase();

                        String[] selectionArgsId = {String.valueOf(noteId)};
                        ContentValues values = new ContentValues();
                        values.put("titulo", titleEdit.getText().toString());
                        values.put("texto", noteEdit.getText().toString());
                        values.put("red", red);
                        values.put("green", green);
                        values.put("blue", blue);
                        // The update writes the note's original tag from "etiqueta", so the row
                        // keeps its tag.
                        values.put("etiqueta", label);
                        values.put("bloqueo", locked);
                        values.put("alarma", alarmEnabled);
                        if(alarmEnabled == 1)
                        {
                            values.put("fecha", pendingDate);
                            values.put("hora", pendingTime);
                        }

                        db.update("notas", values, "id=?", selectionArgsId);

                        actualizarWidgets();

                        Toast.makeText(this, R.string.note_update, Toast.LENGTH_SHORT).show();

                        helper.close();
                        db.close();

                    }

                    // The superclass call, not this.onBackPressed, so the save logic above is not
                    // run a second time on the way out.
                    super.onBackPressed();

                }
                else
                {

                    // saveNote closes the screen itself after a successful insert; on an empty
                    // note it shows a toast and the screen stays open.
                    saveNote();
                    Log.v("Verif", "entro a guardar");




                }


                return true;


        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts a new note from the save menu. A blank title or body is replaced by the "empety"
     * placeholder, and a note with both blank is refused with a toast. The three checks below are
     * exclusive after the early return, so exactly one insert runs. For example, title "" and body
     * "Milk" reaches the first block only.
     */
    public void saveNote()
    {

        String titulo = titleEdit.getText().toString().trim();
        String nota = noteEdit.getText().toString().trim();

        // The early return keeps the screen open, so the user can keep typing after the empty-note
        // toast.
        if (titulo.length() == 0 && nota.length() == 0) {
            Toast.makeText(this, R.string.empety_note, Toast.LENGTH_SHORT).show();
            return;
        }
        if (titulo.length() == 0) {
            Log.v("Verif", "entro a titulo sin espacio");

            NotaDatabaseHelper helper = new NotaDatabaseHelper(MainNotaActivity.this);
            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Stores the placeholder instead of an empty title. onCreate hides it when the note is
            // reopened.
            values.put("titulo", "empety");
            values.put("texto", noteEdit.getText().toString());
            values.put("red", red);
            values.put("green", green);
            values.put("blue", blue);
            values.put("etiqueta", tagFilter);
            values.put("bloqueo", locked);
            values.put("alarma", alarmEnabled);
            if(alarmEnabled == 1)
            {
                values.put("fecha", pendingDate);
                values.put("hora", pendingTime);
            }

            db.insert("notas", "id", values);
            Toast.makeText(this, R.string.note_save, Toast.LENGTH_SHORT).show();

            helper.close();
            db.close();

            // Each branch finishes the activity through the superclass, which skips the saving
            // logic of this class's onBackPressed.
            super.onBackPressed();
        }
        if (nota.length() == 0) {
            Log.v("Verif", "entro a nota sin espacio");

            NotaDatabaseHelper helper = new NotaDatabaseHelper(MainNotaActivity.this);
            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("titulo", titleEdit.getText().toString());
            // Same placeholder for an empty body, with the title stored as typed.
            values.put("texto", "empety");
            values.put("red", red);
            values.put("green", green);
            values.put("blue", blue);
            values.put("etiqueta", tagFilter);
            values.put("bloqueo", locked);
            values.put("alarma", alarmEnabled);
            if(alarmEnabled == 1)
            {
                values.put("fecha", pendingDate);
                values.put("hora", pendingTime);
            }

            db.insert("notas", "id", values);
            Toast.makeText(this, R.string.note_save, Toast.LENGTH_SHORT).show();

            helper.close();
            db.close();

            super.onBackPressed();
        }
        // Both fields have text, so both are stored untrimmed as typed.
        if (titulo.length() != 0 && nota.length() != 0) {
            Log.v("Verif", "entro a todo lleno");

            NotaDatabaseHelper helper = new NotaDatabaseHelper(MainNotaActivity.this);
            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("titulo", titleEdit.getText().toString());
            values.put("texto", noteEdit.getText().toString());
            values.put("red", red);
            values.put("green", green);
            values.put("blue", blue);
            values.put("etiqueta", tagFilter);
            values.put("bloqueo", locked);
            values.put("alarma", alarmEnabled);
            if(alarmEnabled == 1)
            {
                values.put("fecha", pendingDate);
                values.put("hora", pendingTime);
            }

            db.insert("notas", "id", values);
            Toast.makeText(this, R.string.note_save, Toast.LENGTH_SHORT).show();

            helper.close();
            db.close();

            super.onBackPressed();
        }

    }

    /**
     * Refreshes every home-screen widget linked to noteId. It runs on a new thread so the database
     * query stays off the main thread, and the caller does not wait for it.
     */
    public void actualizarWidgets()
    {
        // actualizar los widgets
        Thread widgetsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                WidgetDatabaseHelper dbWidgetHelper = new WidgetDatabaseHelper(MainNotaActivity.this);
                SQLiteDatabase dbWidget = dbWidgetHelper.getReadableDatabase();
                // noteId is an int, so concatenating it into the SQL can only produce a number.
                Cursor cursor = dbWidget.rawQuery("SELECT * FROM widget WHERE notaid=" + noteId, null);
                while (cursor.moveToNext())
                {
                    // Column 0 of the widget row is read as the app-widget id that
                    // AppWidgetNotaView updates.
                    int widgetId = cursor.getInt(0);
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(MainNotaActivity.this);
                    // The current editor text and colour are sent directly, so widgets show the
                    // state just saved without reading the notes table again.
                    AppWidgetNotaView.updateWidgetView(MainNotaActivity.this, appWidgetManager, widgetId, noteId, titleEdit.getText().toString(),
                            noteEdit.getText().toString(), red, green, blue);
                }
                dbWidgetHelper.close();
                dbWidget.close();
                cursor.close();
            }
        });

        widgetsThread.start();
    }

    /**
     * Builds the colour dialog. Each swatch sets red, green and blue, repaints the note background
     * and the status bar, and closes the dialog. The colour is kept only in the fields until a
     * save path writes it.
     */
    public void showColorPicker()
    {

        // Final so that the anonymous listeners can use the window after this method returns.
        final Window statusWindow = getWindow();

        createThemedDialog();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cuadro_de_colores);
        // rootLayout is looked up again, so the swatch listeners repaint the note's root view.
        rootLayout = findViewById(R.id.relativenota);

        cardRed = dialog.findViewById(R.id.cardred);
        cardPink = dialog.findViewById(R.id.cardpink);
        cardPink2 = dialog.findViewById(R.id.cardpink2);
        cardBlue = dialog.findViewById(R.id.cardblue);
        cardBlue1 = dialog.findViewById(R.id.cardblue1);
        cardBlue2 = dialog.findViewById(R.id.cardblue2);
        cardBlue3 = dialog.findViewById(R.id.cardblue3);
        cardGreen = dialog.findViewById(R.id.cardgreen);
        cardGreen2 = dialog.findViewById(R.id.cardgreen2);
        cardYellow = dialog.findViewById(R.id.cardyellow);
        cardYellow2 = dialog.findViewById(R.id.cardyellow2);
        cardOrange = dialog.findViewById(R.id.cardorange);
        cardOrange2 = dialog.findViewById(R.id.cardorange2);
        cardLightBrown = dialog.findViewById(R.id.cardlightbrown);
        cardGrey2 = dialog.findViewById(R.id.cardgrey2);
        cardGrey = dialog.findViewById(R.id.cardgrey);

        // For example, this swatch gives Color.rgb(0xc7, 0x5d, 0x5b), which is rgb(199, 93, 91),
        // for both the background and the status bar.
        cardRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                red = 0xc7;
                green = 0x5d;
                blue = 0x5b;
                rootLayout.setBackgroundColor(Color.rgb(red, green, blue));
                statusWindow.setStatusBarColor(Color.rgb(red, green, blue));

                // cancel rather than dismiss, so any cancel listener on the dialog would also run.
                dialog.cancel();

            }
        });

        cardPink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0xf0;
                green = 0x62;
                blue = 0x92;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardPink2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0xba;
                green = 0x68;
                blue = 0xc8;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0x80;
                green = 0xcb;
                blue = 0xc4;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardBlue1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0xb1;
                green = 0x96;
                blue = 0x8b;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardBlue2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0xe9;
                green = 0xa1;
                blue = 0xcc;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardBlue3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These values equal the preference defaults in onCreate.
                red = 0x4d;
                green = 0xd0;
                blue = 0xe1;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0x9c;
                green = 0xcc;
                blue = 0x65;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardGreen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0x60;
                green = 0x9c;
                blue = 0x76;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0xdc;
                green = 0xe7;
                blue = 0x75;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardYellow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0xff;
                green = 0xd5;
                blue = 0x4f;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0x75;
                green = 0x75;
                blue = 0x75;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardGrey2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0x60;
                green = 0x7d;
                blue = 0x8b;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0xfb;
                green = 0xbc;
                blue = 0x04;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardOrange2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0xff;
                green = 0x6f;
                blue = 0x00;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        cardLightBrown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red = 0xe6;
                green = 0xc9;
                blue = 0xa8;
                rootLayout.setBackgroundColor(Color.rgb(red,green,blue));
                statusWindow.setStatusBarColor(Color.rgb(red,green,blue));

                dialog.cancel();

            }
        });

        // Shown only after all sixteen listeners are attached, so every swatch responds from the
        // first tap.
        dialog.show();

    }

    /**
     * Replaces the shared dialog with one themed to match the activity: style 1 uses
     * AppTheme2Dialog and styles 2 and 3 share AppTheme3Dialog, with the accent choosing the
     * colour variant. For a style or accent id outside the listed cases, dialog keeps its previous
     * value.
     */
    public final void createThemedDialog()
    {
        switch (styleId) {
            case 1:
                switch (accentId) {
                    case 1:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_red);
                        break;
                    case 3:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_purple);
                        break;
                    case 4:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_deeppurple);
                        break;
                    case 5:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_indigo);
                        break;
                    case 6:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_blue);
                        break;
                    case 7:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_lblue);
                        break;
                    case 8:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_cyan);
                        break;
                    case 9:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_teal);
                        break;
                    case 10:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_green);
                        break;
                    case 11:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_lgreen);
                        break;
                    case 12:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_yellow);
                        break;
                    case 13:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_amber);
                        break;
                    case 14:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_orange);
                        break;
                    case 15:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_deeporange);
                        break;
                    case 16:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_brown);
                        break;
                    case 2:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog);
                        break;
                }
                break;
            // Style 2 sets no activity theme in onCreate, but its dialogs still use the
            // AppTheme3Dialog family, the same as style 3.
            case 2:
            case 3:

                switch (accentId) {
                    case 1:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_red);
                        break;
                    case 3:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_purple);
                        break;
                    case 4:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_deeppurple);
                        break;
                    case 5:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_indigo);
                        break;
                    case 6:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_blue);
                        break;
                    case 7:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_lblue);
                        break;
                    case 8:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_cyan);
                        break;
                    case 9:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_teal);
                        break;
                    case 10:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_green);
                        break;
                    case 11:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_lgreen);
                        break;
                    case 12:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_yellow);
                        break;
                    case 13:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_amber);
                        break;
                    case 14:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_orange);
                        break;
                    case 15:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_deeporange);
                        break;
                    case 16:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_brown);
                        break;
                    case 2:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog);
                        break;
                }
                break;
        }
    }

    /**
     * Applies the font file named by the "Font" preference to both editors, with the title always
     * bold. A missing or unreadable asset makes Typeface.createFromAsset throw, and both editors
     * then use the platform default typeface.
     */
    public void loadFont()
    {
        prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);
        // The default "s" is used as an asset path like any stored name. If no such asset exists,
        // the catch branch applies.
        fontName = prefs.getString("Font", "s");
        try {

            typeface = Typeface.createFromAsset(getAssets(),
                    fontName);
            titleEdit.setTypeface(typeface,Typeface.BOLD);
            noteEdit.setTypeface(typeface);

        } catch (Exception e) {

            // The fallback keeps the same styling as the custom font path, bold for the title and
            // regular for the body.
            titleEdit.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            noteEdit.setTypeface(Typeface.DEFAULT);

        }
    }

}
