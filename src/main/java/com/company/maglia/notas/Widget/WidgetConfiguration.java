/*
 * Configuration screen shown when a note widget is placed: it lists the notes not labelled as
 * archived, newest first, and binds the widget to the one the user taps. onCreate marks the result
 * cancelled, builds the list through setupRecyclerView, loads the notes and reads the widget id,
 * finishing at once if there is none. A tap on a PIN-locked note opens a dialog that checks the
 * typed PIN against the one kept in shared preferences. An unlocked note, or a correct PIN, draws
 * the widget through AppWidgetNotaView.updateWidgetView, records the widget-to-note row, returns
 * RESULT_OK and closes.
 */
package com.company.maglia.notas.Widget;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.notes.NotesAdapter;
import com.company.maglia.notas.widgetdata.WidgetDatabaseHelper;
import com.company.maglia.notas.data.NotaItem;
import com.company.maglia.notas.data.NotaDatabaseHelper;

import com.company.maglia.notas.R;

import java.util.ArrayList;

public class WidgetConfiguration extends Activity {

    public TextView acceptPinButton,cancelPinButton;

   public EditText pinInput;

   public Dialog pinDialog;

    public String title, body;
     /**
      * widgetId stays invalid unless the launching intent carries one; notaId and the colour
      * fields hold the chosen note's values between the click and the widget update.
      */
     public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID,notaId,
            colorRed, colorGreen, colorBlue, storedPin;

    public RecyclerView recyclerView;
    public ArrayList<NotaItem> notas;

    public NotesAdapter adapter;

    public NotaDatabaseHelper dbHelper;

    public Cursor cursor;

    public SharedPreferences prefs;

    public WidgetConfiguration() {
        super();
        pinDialog = null;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Setting RESULT_CANCELED first means that leaving by back, or finishing without a choice,
        // reports a failed configuration, and the host then drops the new widget.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_widget_configuration);

        // This must run before the query because it creates dbHelper and the notas list the loop
        // fills; the adapter holds that same list object.
        setupRecyclerView();

        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM notas WHERE NOT etiqueta = 'com.company.maglia.notas.ARCHIVE'"
                + " ORDER BY id DESC ", null);

        while (cursor.moveToNext()) {
            NotaItem nota= new NotaItem();
            nota.id = cursor.getInt(0);
            nota.title = cursor.getString(1);
            nota.text = cursor.getString(2);
            nota.red = cursor.getInt(3);
            nota.green = cursor.getInt(4);
            nota.blue = cursor.getInt(5);
            // Column 7 is the lock flag, where 1 means the note is PIN-protected.
            nota.locked = cursor.getInt(7);
            notas.add(nota);
        }
        cursor.close();
        db.close();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // Without a valid widget id nothing can be configured, so the activity closes with the
        // cancelled result set above.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }

    public void setupRecyclerView(){

        dbHelper = new NotaDatabaseHelper(getApplicationContext());
        notas = new ArrayList<>();

        recyclerView = findViewById(R.id.recyclerwidget);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NotesAdapter(this, notas);

        // One listener serves every row; the tapped note is found from the clicked view's adapter
        // position, and that view is captured by the accept handler so it reads the same note
        // later.
        adapter.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Notes protected by a PIN must be unlocked before they can be put on the widget
                if(notas.get(recyclerView.getChildAdapterPosition(view)).locked == 1){
                    pinDialog = new Dialog(WidgetConfiguration.this,R.style.AlertDialogWidget);
                    pinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    pinDialog.setContentView(R.layout.cuadro_verificarpin);


                    pinInput = pinDialog.findViewById(R.id.verificareditpin);

                    prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);

                    // The stored PIN is read only when the state flag is 1; otherwise storedPin
                    // keeps its earlier value, which is 0 in a new activity.
                    int pinState = prefs.getInt("Pinestablecidostate", 0);

                    if(pinState == 1){
                        storedPin = prefs.getInt("Pinestablecido", 0);
                    }
                    acceptPinButton = pinDialog.findViewById(R.id.btn_aceptar_pin_verificar);
                    acceptPinButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean pinCorrecto;
                            try {
                                // Input is trimmed and parsed as an integer, so "0042" matches a
                                // stored 42, while empty or non-numeric input throws
                                // NumberFormatException and counts as a wrong PIN.
                                int verificar = Integer.valueOf(pinInput.getText().toString().trim());
                                pinCorrecto = verificar == storedPin;
                            } catch (NumberFormatException e) {
                                pinCorrecto = false;
                            }
                            if(pinCorrecto) {

                                title = notas.get(recyclerView.getChildAdapterPosition(view)).title;
                                body = notas.get(recyclerView.getChildAdapterPosition(view)).text;
                                notaId = notas.get(recyclerView.getChildAdapterPosition(view)).id;
                                colorRed = notas.get(recyclerView.getChildAdapterPosition(view)).red;
                                colorGreen = notas.get(recyclerView.getChildAdapterPosition(view)).green;
                                colorBlue = notas.get(recyclerView.getChildAdapterPosition(view)).blue;

                                // The "empety" marker becomes an empty string so the widget shows
                                // blank text rather than the marker.
                                if (title.equals("empety")) {
                                    title = "";
                                }
                                if (body.equals("empety")){
                                    body = "";
                                }

                                Context context = WidgetConfiguration.this;

                                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                                // The widget is drawn here directly because the host does not send
                                // an update broadcast for a widget added through a configuration
                                // activity.
                                AppWidgetNotaView.updateWidgetView(context, appWidgetManager, widgetId,notaId, title,body,
                                        colorRed,colorGreen,colorBlue);
                                Intent resultValue = new Intent();
                                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                                // RESULT_OK with the same widget id tells the host the widget is
                                // configured and should be kept.
                                setResult(RESULT_OK, resultValue);

                                WidgetDatabaseHelper dbHelper =
                                        new WidgetDatabaseHelper(WidgetConfiguration.this);
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("widgetid", widgetId);
                                values.put("notaid", notaId);
                                // This row lets AppWidgetNotaView.onUpdate find the note for this
                                // widget later; without it later updates leave the widget
                                // unchanged.
                                db.insert("widget",null,values);
                                db.close();
                                dbHelper.close();
                                finish();
                            } else {
                                // A wrong PIN leaves the dialog open for another try.
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.pinincorrecto),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    cancelPinButton = pinDialog.findViewById(R.id.btn_cancel_pin_verificar);
                    cancelPinButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling closes only the dialog; the result stays cancelled and
                            // another note can be picked.
                            pinDialog.cancel();
                        }
                    });
                    pinDialog.show();
                } else {
                    // An unlocked note takes the same steps as a correct PIN, without the dialog.
                    title = notas.get(recyclerView.getChildAdapterPosition(view)).title;
                    body = notas.get(recyclerView.getChildAdapterPosition(view)).text;
                    notaId = notas.get(recyclerView.getChildAdapterPosition(view)).id;
                    colorRed = notas.get(recyclerView.getChildAdapterPosition(view)).red;
                    colorGreen = notas.get(recyclerView.getChildAdapterPosition(view)).green;
                    colorBlue = notas.get(recyclerView.getChildAdapterPosition(view)).blue;

                    if (title.equals("empety")) {
                        title = "";
                    }
                    if (body.equals("empety")){
                        body = "";
                    }

                    Context context = WidgetConfiguration.this;

                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    AppWidgetNotaView.updateWidgetView(context, appWidgetManager, widgetId,notaId, title,body,
                            colorRed,colorGreen,colorBlue);
                    Intent resultValue = new Intent();
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    setResult(RESULT_OK, resultValue);

                    WidgetDatabaseHelper dbHelper =
                            new WidgetDatabaseHelper(WidgetConfiguration.this);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("widgetid", widgetId);
                    values.put("notaid", notaId);
                    db.insert("widget",null,values);
                    db.close();
                    dbHelper.close();
                    finish();
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
