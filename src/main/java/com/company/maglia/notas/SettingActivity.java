/*
 * Builds the app's settings screen and carries out the settings actions. onCreate themes the
 * activity from the stored Style and Accent values, lays out the setting rows and hooks each row
 * to a static show…Dialog method or to an action. Every dialog starts with applyDialogTheme, which
 * puts a new themed Dialog in the shared dialog field. The caller must then drop the title, set
 * the layout, bind the widgets into public fields and show it. The choice handlers are separate
 * listener objects that get this activity and so reach those fields. Backup and restore copy two
 * databases and the Variables preference file between app storage and a folder on external
 * storage, asking for the storage permission first and continuing through
 * onRequestPermissionsResult.
 */
package com.company.maglia.notas;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.listeners.AccentEightListener;
import app.listeners.AccentElevenListener;
import app.listeners.AccentFiveListener;
import app.listeners.AccentFourListener;
import app.listeners.AccentNineListener;
import app.listeners.AccentOneListener;
import app.listeners.AccentSevenListener;
import app.listeners.AccentSixListener;
import app.listeners.AccentTenListener;
import app.listeners.AccentThreeListener;
import app.listeners.AccentTwoListener;
import app.listeners.AmberColorListener;
import app.listeners.AmoledThemeListener;
import app.listeners.AudiowideFontListener;
import app.listeners.BeigeColorListener;
import app.listeners.BlueGreyColorListener;
import app.listeners.BrusthyFontListener;
import app.listeners.CancelDialogListener;
import app.listeners.CancelSecondDialogListener;
import app.listeners.CancelSettingsListener;
import app.listeners.CoxydeFontListener;
import app.listeners.CyanColorListener;
import app.listeners.DarkThemeListener;
import app.listeners.DefaultFontListener;
import app.listeners.FontSizeSaveListener;
import app.listeners.FontSizeSeekBarListener;
import app.listeners.FontersFontListener;
import app.listeners.GrayColorListener;
import app.listeners.HerdrockFontListener;
import app.listeners.LightGreenColorListener;
import app.listeners.LightThemeListener;
import app.listeners.LimeColorListener;
import app.listeners.MaxLinesSeekBarListener;
import app.listeners.MountainFontListener;
import app.listeners.OnickFontListener;
import app.listeners.OrangeColorListener;
import app.listeners.PinAcceptListener;
import app.listeners.PinCancelListener;
import app.listeners.PinLengthWatcher;
import app.listeners.RobotusFontListener;
import app.listeners.SageColorListener;
import app.listeners.SaveMaxlineListener;
import app.listeners.SetAccent12Listener;
import app.listeners.SetAccent13Listener;
import app.listeners.SetAccent14Listener;
import app.listeners.SetAccent15Listener;
import app.listeners.SetAccent16Listener;
import app.listeners.SetCardColor1Listener;
import app.listeners.SetCardColor2Listener;
import app.listeners.SetCardColor3Listener;
import app.listeners.SetCardColor4Listener;
import app.listeners.SetCardColor5Listener;
import app.listeners.SetCardColor6Listener;
import app.listeners.SolidStyleListener;
import app.listeners.ThemeFontListener;
import app.listeners.ThemeSelectionOneListener;
import app.listeners.ThemeSelectionTwoListener;
import app.listeners.TransparentStyleListener;
import app.listeners.WillumpFontListener;
import app.listeners.YellowColorListener;
import app.listeners.settings.AppSettings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * Widgets and working values are public fields because they are the link between the dialogs built
 * here and the listener objects constructed with this activity. Most widget fields stay null until
 * the dialog that owns them has been opened at least once.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * The single dialog slot shared by every show method. Each applyDialogTheme call replaces it,
     * so only the most recently built dialog is reachable through this field. It is null until the
     * first dialog is created.
     */
    public Dialog dialog = null;

    /**
     * Read from the Variables preferences in onCreate, with defaults 1 and 2. applyDialogTheme
     * reads them again, so dialogs match the theme the activity was created with, not any value
     * saved later.
     */
    public int themeStyle, accentColor;

    public SharedPreferences prefs;
    public LinearLayout themeRow, viewRow, colorRow, accentRow, proRow, aboutRow, rateRow, fontRow, maxLinesRow, resetRow, exportRow, actionBarRow, pinRow, fontSizeRow;
    /**
     * The card fields are assigned only inside showColorDialog and showAccentDialog. The preview
     * card is the exception and is bound in onCreate.
     */
    public CardView colorPreviewCard, redCard, pinkCard, pinkCard2, blueCard, blueCard1, blueCard2, blueCard3, greenCard, greenCard2, yellowCard, yellowCard2, orangeCard, orangeCard2, lightBrownCard, greyCard2, greyCard;
    public CardView redAccentCard, pinkAccentCard, purpleAccentCard, deepPurpleCard, indigoAccentCard, blueAccentCard, lightBlueAccentCard, cyanCard, tealCard, greenAccentCard, lightGreenCard;
    public CardView yellowAccentCard, amberCard, orangeAccentCard, deepOrangeCard, brownAccentCard;
    /**
     * The three components of the note color shown in the preview card. The initial values are the
     * same defaults passed to getInt in onCreate, which then overwrites them with any stored
     * values.
     */
    public int colorRed = 128, colorGreen = 203, colorBlue = 196;
    public ScrollView configScroll;
    public FloatingActionButton restartFab;
    /**
     * Loaded once in onCreate so showRestartSnackbar can show it without another resource lookup.
     */
    public String restartText;

    public AdView adView;

    public Toolbar tool;

    public TextView exportAcceptText, previewTitleText, previewBodyText, proAcceptText, fontCancelText, fontAcceptText, maxLineText, pinTitleText, maxLineAcceptText, maxLineCancelText, pinSubtitleText, fontSizeLabel, pinAcceptText, pinCancelText, pinConfirmText;
    public CheckBox showAgainCheckBox;
    public SeekBar fontSizeSeekBar, maxLineSeekBar;
    public EditText pinEditText;
    public TextWatcher pinTextWatcher;

    public Button lightThemeButton, darkThemeButton, amoledThemeButton, solidStyleButton, transparentStyleButton, audiowideFontButton, brusthyFontButton, coxydeFontButton, fontersFontButton, herdrocksFontButton, mountainFontButton, onickFontButton, robotusFontButton, themeFontButton, willumpFontButton, defaultFontButton;
    public Typeface brusthyTypeface, coxydeTypeface, fontersTypeface, herdrockTypeface, mountainTypeface, onickTypeface, robotusTypeface, themeTypeface, willumpTypeface, audiowideTypeface;
    /**
     * showAgain mirrors the ShowAgain preference: 0 makes backupData open the export dialog, and 1
     * makes it show a toast. previewTitleSize, previewBodySize and maxLines are working copies
     * taken from AppSettings when their dialogs open.
     */
    public int showAgain = 0, previewTitleSize, previewBodySize, maxLines;

    /**
     * pinSetState holds NOT_PIN or CUSTOM_PIN as stored under Pinestablecidostate. pinSet holds
     * the stored Pinestablecido value, which is 0 when nothing is stored.
     */
    public int pinSetState = 0, pinSet;
    final static int NOT_PIN = 0;
    final static int CUSTOM_PIN = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Revisando estilo y color del tema para aplicarlo y mostrar la ventana de ajustes.
        prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);
        // Style chooses the theme family (1 → AppTheme2, 2 → AppTheme3, 3 → AppTheme4) and Accent
        // chooses the suffix, with 2 mapping to the unsuffixed style. For example, Style 2 with
        // Accent 9 gives AppTheme3_teal. A Style outside 1–3 or an Accent outside 1–16 calls no
        // setTheme, so the manifest theme stays in effect.
        themeStyle = prefs.getInt("Style", 1);
        accentColor = prefs.getInt("Accent", 2);
        switch (themeStyle) {
            case 1:
                switch (accentColor) {
                    case 1:
                        setTheme(R.style.AppTheme2_red);
                        break;
                    case 2:
                        setTheme(R.style.AppTheme2);
                        break;
                    case 3:
                        setTheme(R.style.AppTheme2_purple);
                        break;
                    case 4:
                        setTheme(R.style.AppTheme2_deeppurple);
                        break;
                    case 5:
                        setTheme(R.style.AppTheme2_indigo);
                        break;
                    case 6:
                        setTheme(R.style.AppTheme2_blue);
                        break;
                    case 7:
                        setTheme(R.style.AppTheme2_lblue);
                        break;
                    case 8:
                        setTheme(R.style.AppTheme2_cyan);
                        break;
                    case 9:
                        setTheme(R.style.AppTheme2_teal);
                        break;
                    case 10:
                        setTheme(R.style.AppTheme2_green);
                        break;
                    case 11:
                        setTheme(R.style.AppTheme2_lgreen);
                        break;
                    case 12:
                        setTheme(R.style.AppTheme2_yellow);
                        break;
                    case 13:
                        setTheme(R.style.AppTheme2_amber);
                        break;
                    case 14:
                        setTheme(R.style.AppTheme2_orange);
                        break;
                    case 15:
                        setTheme(R.style.AppTheme2_deeporange);
                        break;
                    case 16:
                        setTheme(R.style.AppTheme2_brown);
                        break;
                }
                break;
            case 2:
                switch (accentColor) {
                    case 1:
                        setTheme(R.style.AppTheme3_red);
                        break;
                    case 2:
                        setTheme(R.style.AppTheme3);
                        break;
                    case 3:
                        setTheme(R.style.AppTheme3_purple);
                        break;
                    case 4:
                        setTheme(R.style.AppTheme3_deeppurple);
                        break;
                    case 5:
                        setTheme(R.style.AppTheme3_indigo);
                        break;
                    case 6:
                        setTheme(R.style.AppTheme3_blue);
                        break;
                    case 7:
                        setTheme(R.style.AppTheme3_lblue);
                        break;
                    case 8:
                        setTheme(R.style.AppTheme3_cyan);
                        break;
                    case 9:
                        setTheme(R.style.AppTheme3_teal);
                        break;
                    case 10:
                        setTheme(R.style.AppTheme3_green);
                        break;
                    case 11:
                        setTheme(R.style.AppTheme3_lgreen);
                        break;
                    case 12:
                        setTheme(R.style.AppTheme3_yellow);
                        break;
                    case 13:
                        setTheme(R.style.AppTheme3_amber);
                        break;
                    case 14:
                        setTheme(R.style.AppTheme3_orange);
                        break;
                    case 15:
                        setTheme(R.style.AppTheme3_deeporange);
                        break;
                    case 16:
                        setTheme(R.style.AppTheme3_brown);
                        break;
                }
                break;
            case 3:
                switch (accentColor) {
                    case 1:
                        setTheme(R.style.AppTheme4_red);
                        break;
                    case 2:
                        setTheme(R.style.AppTheme4);
                        break;
                    case 3:
                        setTheme(R.style.AppTheme4_purple);
                        break;
                    case 4:
                        setTheme(R.style.AppTheme4_deeppurple);
                        break;
                    case 5:
                        setTheme(R.style.AppTheme4_indigo);
                        break;
                    case 6:
                        setTheme(R.style.AppTheme4_blue);
                        break;
                    case 7:
                        setTheme(R.style.AppTheme4_lblue);
                        break;
                    case 8:
                        setTheme(R.style.AppTheme4_cyan);
                        break;
                    case 9:
                        setTheme(R.style.AppTheme4_teal);
                        break;
                    case 10:
                        setTheme(R.style.AppTheme4_green);
                        break;
                    case 11:
                        setTheme(R.style.AppTheme4_lgreen);
                        break;
                    case 12:
                        setTheme(R.style.AppTheme4_yellow);
                        break;
                    case 13:
                        setTheme(R.style.AppTheme4_amber);
                        break;
                    case 14:
                        setTheme(R.style.AppTheme4_orange);
                        break;
                    case 15:
                        setTheme(R.style.AppTheme4_deeporange);
                        break;
                    case 16:
                        setTheme(R.style.AppTheme4_brown);
                        break;
                }
                break;
        }
        // setTheme has to run before this inflation. Views inflated earlier would already carry
        // the previous theme's attributes.
        setContentView(R.layout.activity_configuration);

        tool = findViewById(R.id.toolbar_config);
        // Makes the layout's toolbar the support action bar, so menu and title calls go to it.
        setSupportActionBar(tool);

        // Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Reads the PIN state. It decides both the PIN row wording below and the mode in which
        // showPinDialog opens.
        prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);
        pinSetState = prefs.getInt("Pinestablecidostate", NOT_PIN);
        pinSet = prefs.getInt("Pinestablecido", 0);

        colorRed = prefs.getInt("red", 128);
        colorGreen = prefs.getInt("green", 203);
        colorBlue = prefs.getInt("blue", 196);
        prefs.getBoolean("VersionProPurchase", false);

        // setting color to color preview cardview
        colorPreviewCard = findViewById(R.id.circlenotacolor);
        // Color.rgb packs the three components with full alpha. With the defaults 128, 203 and 196
        // it gives 0xFF80CBC4.
        colorPreviewCard.setCardBackgroundColor(Color.rgb(colorRed, colorGreen, colorBlue));

        // Boton de las filas de ajustes.
        themeRow = findViewById(R.id.conf2);
        viewRow = findViewById(R.id.conf3);
        colorRow = findViewById(R.id.conf4);
        accentRow = findViewById(R.id.conf5);
        proRow = findViewById(R.id.conf7);
        aboutRow = findViewById(R.id.conf8);
        rateRow = findViewById(R.id.conf9);
        fontRow = findViewById(R.id.conf11);
        maxLinesRow = findViewById(R.id.conf12);
        resetRow = findViewById(R.id.conf14);
        exportRow = findViewById(R.id.conf15);
        actionBarRow = findViewById(R.id.conf17);
        pinRow = findViewById(R.id.conf19);
        fontSizeRow = findViewById(R.id.conf20);

        // Only a stored custom PIN switches the PIN row to the modify wording. In every other
        // state the title and subtitle keep the layout's own texts.
        if (pinSetState == CUSTOM_PIN) {
            pinTitleText = findViewById(R.id.tituloconf19);
            pinTitleText.setText(getString(R.string.modificarpin));

            pinSubtitleText = findViewById(R.id.subtituloconf19);
            pinSubtitleText.setText(getString(R.string.sub_modificarpin));
        }

        restartText = getString(R.string.reiniciar);

        restartFab = findViewById(R.id.fabrestart);
        restartFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relaunches the app through its launcher intent. FLAG_ACTIVITY_CLEAR_TOP finishes
                // the activities above the launch activity when it is already in the task, so the
                // user returns to a rebuilt start screen.
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
            }
        });

        configScroll = findViewById(R.id.scrollconfig);
        configScroll.setOnTouchListener(new View.OnTouchListener() {
            // State kept by this one listener. lastY starts at 0, so the first move event compares
            // against 0 and counts as a downward move unless y is exactly 0.
            float currentY = 0;
            float lastY = 0;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    currentY = motionEvent.getY();
                    // A positive lastY - currentY means the finger moved up since the previous
                    // event. For example, 300 → 280 gives 20 and hides the FAB. A negative
                    // difference shows the FAB again, and an equal position changes nothing.
                    if ((lastY - currentY) > 0) {
                        restartFab.hide();
                    } else if ((lastY - currentY) < 0) {
                        restartFab.show();
                    }
                    lastY = motionEvent.getY();
                }
                // Returning false leaves the event unconsumed, so the ScrollView still receives it
                // and scrolls as usual.
                return false;
            }
        });

        themeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThemeDialog(SettingActivity.this);
            }
        });
        themeRow.setFocusable(true);

        viewRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showViewDialog(SettingActivity.this);
            }
        });

        colorRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorDialog(SettingActivity.this);
            }
        });

        accentRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAccentDialog(SettingActivity.this);
            }
        });

        proRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProDialog(SettingActivity.this);
            }
        });

        aboutRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent acercade = new Intent(SettingActivity.this, AcercadeACtivity.class);
                startActivity(acercade);
            }
        });

        rateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRatingPage(SettingActivity.this);
            }
        });

        fontRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontDialog(SettingActivity.this);
            }
        });

        maxLinesRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMaxLinesDialog(SettingActivity.this);
            }
        });

        resetRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row opens the import confirmation dialog. Accepting that dialog runs
                // restoreData.
                showImportDialog();
            }
        });

        exportRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The export row starts the backup straight away, with no confirmation step.
                startBackup(SettingActivity.this);
            }
        });

        actionBarRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionBarDialog(SettingActivity.this);
            }
        });

        pinRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pinSetState is read from the field at click time, so an update made to it after
                // onCreate is passed along. The row always opens the dialog with pinForChange
                // false.
                showPinDialog(SettingActivity.this, pinSetState, false);
            }
        });
        fontSizeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontSizeDialog(SettingActivity.this);
            }
        });

    }

    /**
     * Builds the PIN dialog in one of three modes. NOT_PIN shows the set-PIN prompt, CUSTOM_PIN
     * with pinForChange shows the new-PIN prompt, and CUSTOM_PIN without it keeps the layout's
     * prompt. The length watcher and the accept listener get the same two values, so typing and
     * accepting follow the same mode.
     */
    public static void showPinDialog(final SettingActivity self, final int pinSetState, final boolean pinForChange) {
        self.applyDialogTheme();
        // requestWindowFeature must come before setContentView, because Android refuses feature
        // requests once content has been added. Every dialog builder in this class follows this
        // order.
        self.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        self.dialog.setContentView(R.layout.cuadro_pindebloqueo);

        self.pinConfirmText = self.dialog.findViewById(R.id.confirmarpin);
        if (pinSetState == NOT_PIN) self.pinConfirmText.setText(self.getString(R.string.establecerpin));
        else {
            if (pinSetState == CUSTOM_PIN) {
                if (pinForChange) self.pinConfirmText.setText(self.getString(R.string.nuevopin));
            }
        }

        self.pinEditText = self.dialog.findViewById(R.id.editpin);

        self.pinCancelText = self.dialog.findViewById(R.id.btn_cancel_pin);

        self.pinAcceptText = self.dialog.findViewById(R.id.btn_aceptar_pin);
        // Accept starts disabled whenever a new PIN is being typed, that is when none is set or
        // the PIN is being changed. When an existing PIN is being entered, the button starts
        // enabled.
        if (pinSetState == NOT_PIN || pinForChange) self.pinAcceptText.setEnabled(false);

        self.pinTextWatcher = new PinLengthWatcher(self, pinSetState, pinForChange);
        self.pinEditText.addTextChangedListener(self.pinTextWatcher);

        self.pinAcceptText.setOnClickListener(new PinAcceptListener(self, pinSetState, pinForChange));
        self.pinCancelText.setOnClickListener(new PinCancelListener(self));

        // Focus comes first, so the keyboard opens for the PIN field. SHOW_IMPLICIT is a soft
        // request that the system may ignore.
        self.pinEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) self.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(self.pinEditText, InputMethodManager.SHOW_IMPLICIT);

        self.dialog.show();
    }


    /**
     * Shows a live preview of title and body text at the current sizes next to a four-step seek
     * bar. The seek bar and save listeners work on the activity's fields, and the cancel listener
     * closes the dialog.
     */
    public static void showFontSizeDialog(final SettingActivity self) {
        self.applyDialogTheme();
        self.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        self.dialog.setContentView(R.layout.cuadro_size_fuente);

        // Working copies on the activity. The AppSettings values are not changed by this method.
        self.previewBodySize = AppSettings.textSize;
        self.previewTitleSize = AppSettings.titleSize;

        self.previewTitleText = self.dialog.findViewById(R.id.previewtitulo);
        self.previewBodyText = self.dialog.findViewById(R.id.previewtexto);
        self.fontSizeLabel = self.dialog.findViewById(R.id.tamañofuente);

        self.fontSizeSeekBar = self.dialog.findViewById(R.id.progressbar_size);
        self.fontCancelText = self.dialog.findViewById(R.id.btn_cancel_progress);
        self.fontAcceptText = self.dialog.findViewById(R.id.btn_aceptar_progress);

        // The preview uses the current typeface as well as the sizes, so the user sees the chosen
        // font at the candidate size.
        self.previewTitleText.setTypeface(AppSettings.typeface);
        self.previewTitleText.setTextSize(AppSettings.titleSize);

        self.previewBodyText.setTypeface(AppSettings.typeface);
        self.previewBodyText.setTextSize(AppSettings.textSize);

        // The four supported body sizes map to seek bar steps: 16 → 0, 20 → 1, 24 → 2, 28 → 3. Any
        // other size matches no branch, and the label and progress keep their layout values.
        if (AppSettings.textSize == 16) {
            self.fontSizeLabel.setText(self.getString(R.string.pequeño));
            self.fontSizeSeekBar.setProgress(0);
        }
        if (AppSettings.textSize == 20) {
            self.fontSizeLabel.setText(self.getString(R.string.predeterminado));
            self.fontSizeSeekBar.setProgress(1);
        }
        if (AppSettings.textSize == 24) {
            self.fontSizeLabel.setText(self.getString(R.string.grande));
            self.fontSizeSeekBar.setProgress(2);
        }
        if (AppSettings.textSize == 28) {
            self.fontSizeLabel.setText(self.getString(R.string.maximo));
            self.fontSizeSeekBar.setProgress(3);
        }

        self.fontSizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(self));

        self.fontCancelText.setOnClickListener(new CancelSecondDialogListener(self));

        self.fontAcceptText.setOnClickListener(new FontSizeSaveListener(self));

        // Not cancelable: back and outside touches do not close it, so it ends only through the
        // cancel or save buttons.
        self.dialog.setCancelable(false);
        self.dialog.show();
    }

    public static void showRestartSnackbar(final SettingActivity self) {
        // The snackbar is anchored on the restart FAB. The FAB is then shown again in case a
        // scroll had hidden it, so the restart action is in reach.
        Snackbar.make(self.restartFab, self.restartText, Snackbar.LENGTH_SHORT).show();
        self.restartFab.show();
    }

    /**
     * Sixteen color cards, each with its own listener. A field's name and its listener's name do
     * not always match (blueCard3 uses CyanColorListener), so go by the pairing written here when
     * changing one.
     */
    public static void showColorDialog(final SettingActivity self) {
        self.applyDialogTheme();
        self.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        self.dialog.setContentView(R.layout.cuadro_de_colores);

        self.redCard = self.dialog.findViewById(R.id.cardred);
        self.redCard.setOnClickListener(new SetCardColor1Listener(self));

        self.pinkCard = self.dialog.findViewById(R.id.cardpink);
        self.pinkCard.setOnClickListener(new SetCardColor2Listener(self));

        self.pinkCard2 = self.dialog.findViewById(R.id.cardpink2);
        self.pinkCard2.setOnClickListener(new SetCardColor3Listener(self));

        self.blueCard = self.dialog.findViewById(R.id.cardblue);
        self.blueCard.setOnClickListener(new SetCardColor4Listener(self));

        self.blueCard1 = self.dialog.findViewById(R.id.cardblue1);
        self.blueCard1.setOnClickListener(new SetCardColor5Listener(self));

        self.blueCard2 = self.dialog.findViewById(R.id.cardblue2);
        self.blueCard2.setOnClickListener(new SetCardColor6Listener(self));

        self.blueCard3 = self.dialog.findViewById(R.id.cardblue3);
        self.blueCard3.setOnClickListener(new CyanColorListener(self));

        self.greenCard = self.dialog.findViewById(R.id.cardgreen);
        self.greenCard.setOnClickListener(new LightGreenColorListener(self));

        self.greenCard2 = self.dialog.findViewById(R.id.cardgreen2);
        self.greenCard2.setOnClickListener(new SageColorListener(self));

        self.yellowCard = self.dialog.findViewById(R.id.cardyellow);
        self.yellowCard.setOnClickListener(new LimeColorListener(self));

        self.yellowCard2 = self.dialog.findViewById(R.id.cardyellow2);
        self.yellowCard2.setOnClickListener(new YellowColorListener(self));

        self.greyCard = self.dialog.findViewById(R.id.cardgrey);
        self.greyCard.setOnClickListener(new GrayColorListener(self));

        self.greyCard2= self.dialog.findViewById(R.id.cardgrey2);
        self.greyCard2.setOnClickListener(new BlueGreyColorListener(self));

        self.orangeCard = self.dialog.findViewById(R.id.cardorange);
        self.orangeCard.setOnClickListener(new AmberColorListener(self));

        self.orangeCard2 = self.dialog.findViewById(R.id.cardorange2);
        self.orangeCard2.setOnClickListener(new OrangeColorListener(self));

        self.lightBrownCard = self.dialog.findViewById(R.id.cardlightbrown);
        self.lightBrownCard.setOnClickListener(new BeigeColorListener(self));

        self.dialog.show();
    }

    /**
     * Sixteen accent cards are wired in the same order as the accent cases in onCreate, from red
     * through brown, with the second position matching the unsuffixed style. Each position gets
     * its own listener instance built with this activity.
     */
    public static void showAccentDialog(final SettingActivity self) {
        self.applyDialogTheme();
        self.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        self.dialog.setContentView(R.layout.cuadro_colordeacento);

        self.redAccentCard = self.dialog.findViewById(R.id.cardredaccent);
        self.redAccentCard.setOnClickListener(new AccentOneListener(self));

        self.pinkAccentCard = self.dialog.findViewById(R.id.cardpinkaccent);
        self.pinkAccentCard.setOnClickListener(new AccentTwoListener(self));

        self.purpleAccentCard = self.dialog.findViewById(R.id.cardprupleaccent);
        self.purpleAccentCard.setOnClickListener(new AccentThreeListener(self));

        self.deepPurpleCard = self.dialog.findViewById(R.id.carddeeppurple);
        self.deepPurpleCard.setOnClickListener(new AccentFourListener(self));

        self.indigoAccentCard = self.dialog.findViewById(R.id.cardindigoaccent);
        self.indigoAccentCard.setOnClickListener(new AccentFiveListener(self));

        self.blueAccentCard = self.dialog.findViewById(R.id.cardblueaccent);
        self.blueAccentCard.setOnClickListener(new AccentSixListener(self));

        self.lightBlueAccentCard = self.dialog.findViewById(R.id.cardlblueaccent);
        self.lightBlueAccentCard.setOnClickListener(new AccentSevenListener(self));

        self.cyanCard = self.dialog.findViewById(R.id.cardcyan);
        self.cyanCard.setOnClickListener(new AccentEightListener(self));

        self.tealCard = self.dialog.findViewById(R.id.cardteal);
        self.tealCard.setOnClickListener(new AccentNineListener(self));

        self.greenAccentCard= self.dialog.findViewById(R.id.cardgreenaccent);
        self.greenAccentCard.setOnClickListener(new AccentTenListener(self));

        self.lightGreenCard = self.dialog.findViewById(R.id.cardlgreen);
        self.lightGreenCard.setOnClickListener(new AccentElevenListener(self));

        self.yellowAccentCard = self.dialog.findViewById(R.id.cardyellowaccent);
        self.yellowAccentCard.setOnClickListener(new SetAccent12Listener(self));

        self.amberCard = self.dialog.findViewById(R.id.cardamber);
        self.amberCard.setOnClickListener(new SetAccent13Listener(self));

        self.orangeAccentCard = self.dialog.findViewById(R.id.cardorangeaccent);
        self.orangeAccentCard.setOnClickListener(new SetAccent14Listener(self));

        self.deepOrangeCard = self.dialog.findViewById(R.id.carddeeporange);
        self.deepOrangeCard.setOnClickListener(new SetAccent15Listener(self));

        self.brownAccentCard = self.dialog.findViewById(R.id.cardbrownaccent);
        self.brownAccentCard.setOnClickListener(new SetAccent16Listener(self));
        self.dialog.show();
    }

    /**
     * The dialog has a single button, which is wired to the generic cancel listener.
     */
    public static void showProDialog(final SettingActivity self) {
        self.applyDialogTheme();
        self.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        self.dialog.setContentView(R.layout.cuadro_versionpro);

        self.proAcceptText = self.dialog.findViewById(R.id.btn_aceptar_versionpro);
        self.proAcceptText.setOnClickListener(new CancelDialogListener(self));

        self.dialog.show();
    }


    /**
     * The two view-mode buttons are local variables, because no other code in this class needs
     * them after they are wired.
     */
    public static void showViewDialog(final SettingActivity self) {
        self.applyDialogTheme();
        self.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        self.dialog.setContentView(R.layout.cuadro_seleccionvista);
        Button btnviewlist = self.dialog.findViewById(R.id.vistalista);
        btnviewlist.setOnClickListener(new ThemeSelectionOneListener(self));

        Button btnviewgrid = self.dialog.findViewById(R.id.vistagrilla);
        btnviewgrid.setOnClickListener(new ThemeSelectionTwoListener(self));

        self.dialog.show();
    }

    /**
     * Each font button loads its typeface from assets every time the dialog opens and draws its
     * own label in that font. The typefaces are kept in fields so the listeners can use them.
     * createFromAsset throws a RuntimeException when an asset file cannot be found. The default
     * button keeps the layout's font and loads nothing.
     */
    public static void showFontDialog(final SettingActivity self) {
        self.applyDialogTheme();
        self.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        self.dialog.setContentView(R.layout.cuadro_fuente);

        self.audiowideFontButton = self.dialog.findViewById(R.id.audiowide);
        self.audiowideTypeface = Typeface.createFromAsset(self.getAssets(),"fonts/Audiowide.ttf");
        self.audiowideFontButton.setTypeface(self.audiowideTypeface);
        self.audiowideFontButton.setOnClickListener(new AudiowideFontListener(self));

        self.brusthyFontButton = self.dialog.findViewById(R.id.brusthy);
        self.brusthyTypeface = Typeface.createFromAsset(self.getAssets(),"fonts/Brusthy.ttf");
        self.brusthyFontButton.setTypeface(self.brusthyTypeface);
        self.brusthyFontButton.setOnClickListener(new BrusthyFontListener(self));

        self.coxydeFontButton = self.dialog.findViewById(R.id.coxyde);
        self.coxydeTypeface = Typeface.createFromAsset(self.getAssets(),"fonts/Coxyde.ttf");
        self.coxydeFontButton.setTypeface(self.coxydeTypeface);
        self.coxydeFontButton.setOnClickListener(new CoxydeFontListener(self));

        self.fontersFontButton = self.dialog.findViewById(R.id.fonters);
        self.fontersTypeface= Typeface.createFromAsset(self.getAssets(),"fonts/Fonters.ttf");
        self.fontersFontButton.setTypeface(self.fontersTypeface);
        self.fontersFontButton.setOnClickListener(new FontersFontListener(self));

        self.herdrocksFontButton = self.dialog.findViewById(R.id.herdrocks);
        self.herdrockTypeface = Typeface.createFromAsset(self.getAssets(),"fonts/Herdrock.ttf");
        self.herdrocksFontButton.setTypeface(self.herdrockTypeface);
        self.herdrocksFontButton.setOnClickListener(new HerdrockFontListener(self));

        self.mountainFontButton = self.dialog.findViewById(R.id.mountain);
        self.mountainTypeface = Typeface.createFromAsset(self.getAssets(),"fonts/Mountain.ttf");
        self.mountainFontButton.setTypeface(self.mountainTypeface);
        self.mountainFontButton.setOnClickListener(new MountainFontListener(self));

        self.onickFontButton = self.dialog.findViewById(R.id.onick);
        self.onickTypeface = Typeface.createFromAsset(self.getAssets(),"fonts/Onick.otf");
        self.onickFontButton.setTypeface(self.onickTypeface);
        self.onickFontButton.setOnClickListener(new OnickFontListener(self));

        self.robotusFontButton = self.dialog.findViewById(R.id.robotus);
        self.robotusTypeface = Typeface.createFromAsset(self.getAssets(),"fonts/Robotus.ttf");
        self.robotusFontButton.setTypeface(self.robotusTypeface);
        self.robotusFontButton.setOnClickListener(new RobotusFontListener(self));

        self.themeFontButton = self.dialog.findViewById(R.id.theme);
        self.themeTypeface = Typeface.createFromAsset(self.getAssets(),"fonts/Theme.ttf");
        self.themeFontButton.setTypeface(self.themeTypeface);
        self.themeFontButton.setOnClickListener(new ThemeFontListener(self));

        self.willumpFontButton = self.dialog.findViewById(R.id.willump);
        self.willumpTypeface = Typeface.createFromAsset(self.getAssets(),"fonts/Willump.otf");
        self.willumpFontButton.setTypeface(self.willumpTypeface);
        self.willumpFontButton.setOnClickListener(new WillumpFontListener(self));

        self.defaultFontButton = self.dialog.findViewById(R.id.defaultfont);
        self.defaultFontButton.setOnClickListener(new DefaultFontListener(self));

        self.dialog.show();
    }

    public static void showMaxLinesDialog(final SettingActivity self) {
        self.applyDialogTheme();
        self.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        self.dialog.setContentView(R.layout.cuadro_maxlines);
        // Working copy of the line limit, adjusted while the seek bar moves.
        self.maxLines = AppSettings.maxLines;

        self.maxLineText = self.dialog.findViewById(R.id.maxlinetext);
        // Singular label only for exactly 1. Any other count, 0 included, uses the plural string,
        // so 3 shows as "3 " plus that string.
        if (AppSettings.maxLines == 1)
            self.maxLineText.setText(AppSettings.maxLines + " " + self.getString(R.string.line));
        else self.maxLineText.setText(AppSettings.maxLines + " " + self.getString(R.string.lines));

        self.maxLineSeekBar = self.dialog.findViewById(R.id.seekbarmaxline);
        // Progress is the line count itself, with no scaling.
        self.maxLineSeekBar.setProgress(AppSettings.maxLines);

        self.maxLineSeekBar.setOnSeekBarChangeListener(new MaxLinesSeekBarListener(self));

        self.maxLineAcceptText = self.dialog.findViewById(R.id.btn_aceptar_seekmaxline);
        self.maxLineAcceptText.setOnClickListener(new SaveMaxlineListener(self));

        self.maxLineCancelText = self.dialog.findViewById(R.id.btn_cancel_seekmaxline);
        self.maxLineCancelText.setOnClickListener(new CancelSettingsListener(self));

        self.dialog.show();
    }


    /**
     * Two buttons choose the action bar style. Each has its own listener built with this activity.
     */
    public static void showActionBarDialog(final SettingActivity self) {
        self.applyDialogTheme();
        self.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        self.dialog.setContentView(R.layout.cuadro_seleccion_actionbar);

        self.solidStyleButton = self.dialog.findViewById(R.id.estilosolido);
        self.solidStyleButton.setOnClickListener(new SolidStyleListener(self));

        self.transparentStyleButton = self.dialog.findViewById(R.id.estilotransparente);
        self.transparentStyleButton.setOnClickListener(new TransparentStyleListener(self));

        self.dialog.show();
    }

    /**
     * Three buttons choose the light, dark or AMOLED theme through their listeners.
     */
    public static void showThemeDialog(final SettingActivity self) {
        self.applyDialogTheme();
        self.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        self.dialog.setContentView(R.layout.cuadro_temas);
        self.lightThemeButton = self.dialog.findViewById(R.id.claro);
        self.darkThemeButton = self.dialog.findViewById(R.id.dark);
        self.amoledThemeButton = self.dialog.findViewById(R.id.amoled);

        self.lightThemeButton.setOnClickListener(new LightThemeListener(self));
        self.darkThemeButton.setOnClickListener(new DarkThemeListener(self));
        self.amoledThemeButton.setOnClickListener(new AmoledThemeListener(self));

        self.dialog.show();
    }

    /**
     * Static entry point that only delegates to the instance method.
     */
    public static void openRatingPage(final SettingActivity self) {
        self.openStorePage();
    }

    /**
     * Static entry point for the export row. It delegates, so the permission handling in
     * backupData applies.
     */
    public static void startBackup(final SettingActivity self) {
        self.backupData();
    }


    /**
     * Resumes the action that asked for storage access: 100 comes from backupData and 200 from
     * restoreData, and each is retried only if the first result is granted. A denial, or an empty
     * result array from an interrupted request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    backupData();
                }
                return;
            }
            case 200: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    restoreData();
                }
                return;
            }
        }
    }

    /**
     * Opens the app's store listing through the market scheme. If no installed app handles that
     * scheme, ActivityNotFoundException is caught and the listing opens as a web page instead.
     */
    public final void openStorePage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Copies notas.db and menu.db into the Notas_backupm folder on external storage, then copies
     * Variables.xml in a separate try. The second step runs whether the first succeeded or failed.
     * Without the write permission it only asks for it, and onRequestPermissionsResult calls back
     * here once it is granted.
     */
    public final void backupData() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                File sd = Environment.getExternalStorageDirectory();
                File data = Environment.getDataDirectory();

                // When storage is not writable the whole step is skipped with no toast, so the
                // user gets no feedback.
                if (sd.canWrite()) {
                    File dirBackups = new File(sd, "Notas_backupm");
                    if (!dirBackups.exists()) {
                        dirBackups.mkdirs();
                    }

                    // Resolved against the data directory, the path gives
                    // /data/data/<package>/databases/notas.db. File collapses the doubled
                    // separators.
                    String currentDBPath = "//data//" + getPackageName() + "//databases//notas.db";
                    String backupDBPath = "//data//" + getPackageName() + "//databases//menu.db";
                    File currentDB = new File(data, currentDBPath);
                    File backupDB = new File(sd, "Notas_backupm/Notas_backup");
                    File currentDB2 = new File(data, backupDBPath);
                    File backupDB2 = new File(sd, "Notas_backupm/Menu_backup");

                    // Closes the channels that a missing file or a failed transfer leaves open.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel();
                         FileChannel src2 = new FileInputStream(currentDB2).getChannel();
                         FileChannel dst2 = new FileOutputStream(backupDB2).getChannel()) {

                        // All four channels open before either copy starts. If any file cannot be
                        // opened, neither copy runs and the outer catch reports the failure.
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();

                        dst2.transferFrom(src2, 0, src2.size());
                        src2.close();
                        dst2.close();
                    }

                    prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);
                    // Re-read at each backup, so a choice saved from the export dialog takes
                    // effect on the next export.
                    showAgain = prefs.getInt("ShowAgain", 0);

                    if (showAgain == 0) showExportDialog();
                    else {
                        Toast.makeText(this, getString(R.string.copiaexitosa),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Every failure in the database step ends here with a toast and a verbose log
                // entry.
                Toast.makeText(this, getString(R.string.copiafallida),
                        Toast.LENGTH_SHORT).show();
                Log.v("SD", e.getMessage());
            }
            // Copies Variables.xml to Variables_backup under the same writable check. A failure
            // here shows its own toast and does not undo the database copies.
            try {
                File sd = Environment.getExternalStorageDirectory();
                File data = Environment.getDataDirectory();

                if (sd.canWrite()) {
                    String sharedPreferencesPath = "//data//" + getPackageName() + "//shared_prefs//Variables.xml";
                    File currentSharedPreference = new File(data, sharedPreferencesPath);
                    File backupSharedPreference = new File(sd, "Notas_backupm/Variables_backup");

                    try (FileChannel src3 = new FileInputStream(currentSharedPreference).getChannel();
                         FileChannel dst3 = new FileOutputStream(backupSharedPreference).getChannel()) {

                        dst3.transferFrom(src3, 0, src3.size());
                        src3.close();
                        dst3.close();
                    }

                }
            } catch (Exception e) {
                Toast.makeText(this,"no se creo sharedpreferens", Toast.LENGTH_SHORT).show();
            }
        } else {
            // When Android says a rationale should be shown, an explanation dialog comes first and
            // the request is made from its positive button. Otherwise the permission is requested
            // directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.explicacionpermiso))
                        .setPositiveButton(getString(R.string.aceptar),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Request code 100 routes the result back to backupData in
                                        // onRequestPermissionsResult.
                                        ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                                    }
                                }).show();
            } else ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);

        }

    }

    /**
     * Works in the opposite direction to backupData: the two backup files replace the live
     * databases, then Variables_backup replaces the live preference file. After the database copy
     * succeeds, a restart dialog is shown. It uses request code 200 when the permission is
     * missing.
     */
    public final void restoreData() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                File sd = Environment.getExternalStorageDirectory();
                File data = Environment.getDataDirectory();

                if (sd.canWrite()) {
                    String currentDBPath = "//data//" + getPackageName() + "//databases//notas.db";
                    String currentDBPath2 = "//data//" + getPackageName() + "//databases//menu.db";
                    File backupDB = new File(sd, "Notas_backupm/Notas_backup");
                    File currentDB = new File(data, currentDBPath);
                    File backupDB2 = new File(sd, "Notas_backupm/Menu_backup");
                    File currentDB2 = new File(data, currentDBPath2);

                    // Closes the channels that a missing file or a failed transfer leaves open.
                    try (FileChannel src = new FileInputStream(backupDB).getChannel();
                         FileChannel dst = new FileOutputStream(currentDB).getChannel();
                         FileChannel src2 = new FileInputStream(backupDB2).getChannel();
                         FileChannel dst2 = new FileOutputStream(currentDB2).getChannel()) {

                        // All four channels open before any copy. If any file cannot be opened,
                        // neither database is written and one of the catches below reports it.
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();

                        dst2.transferFrom(src2, 0, src2.size());
                        src2.close();
                        dst2.close();
                    }

                    // Shown only after both databases were copied. It is not cancelable, so back
                    // and outside touches do not close it.
                    applyDialogTheme();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.cuadro_reiniciar_app);
                    dialog.setCancelable(false);
                    dialog.show();

                }
            } catch (FileNotFoundException e) {
                // FileNotFoundException is caught before the general Exception because it is a
                // subclass. A missing backup file gets its own message, and any other failure gets
                // the generic one.
                Toast.makeText(getApplicationContext(),
                        getString(R.string.noencontrado),
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.restauraciofallida),
                        Toast.LENGTH_SHORT).show();
            }
            // restaurar shared preferens
            try {
                // Runs even when the database restore failed. Every error in this step is
                // swallowed without any feedback.
                File sd = Environment.getExternalStorageDirectory();
                File data = Environment.getDataDirectory();
                File folder = new File(data, "shared_prefs");
                if (!folder.exists()) {
                    folder.mkdir();
                }

                if (sd.canWrite()) {
                    String backupSharedPreferencesPath = "//data//" + getPackageName() + "//shared_prefs//Variables.xml";
                    File currentSharedPreference = new File(data, backupSharedPreferencesPath);
                    File backupSharedPreferance = new File(sd, "Notas_backupm/Variables_backup");

                    try (FileChannel src3 = new FileInputStream(backupSharedPreferance).getChannel();
                         FileChannel dst3 = new FileOutputStream(currentSharedPreference).getChannel()) {

                        dst3.transferFrom(src3, 0, src3.size());
                        src3.close();
                        dst3.close();
                    }
                }
            } catch (Exception e) {
            }

        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.explicacionpermiso))
                        .setPositiveButton(getString(R.string.aceptar),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Request code 200 routes the result back to restoreData
                                        // in onRequestPermissionsResult.
                                        ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                                    }
                                }).show();
            } else ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }

    }

    /**
     * Creates a new Dialog whose style follows the same Style and Accent switch used in onCreate.
     * If no case matches, dialog keeps its previous value, which is null before any dialog has
     * been built. Every caller uses dialog right after this call.
     */
    public final void applyDialogTheme() {
        switch (themeStyle) {
            case 1:
                switch (accentColor) {
                    case 1:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog_red);
                        break;
                    case 2:
                        dialog = new Dialog(this, R.style.AppTheme2Dialog);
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
                }
                break;
            case 2:
                switch (accentColor) {
                    case 1:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_red);
                        break;
                    case 2:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog);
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
                }
                break;
            case 3:
                switch (accentColor) {
                    case 1:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog_red);
                        break;
                    case 2:
                        dialog = new Dialog(this, R.style.AppTheme3Dialog);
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
                }
                break;
        }
    }

    /**
     * Shown after a successful backup while ShowAgain is 0. Its checkbox is what turns that
     * preference off.
     */
    public final void showExportDialog() {
        applyDialogTheme();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.cuadro_exportar);

        showAgainCheckBox = dialog.findViewById(R.id.checkboxshowagain);

        exportAcceptText = dialog.findViewById(R.id.btn_aceptarexportar);
        exportAcceptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a checked box writes anything. An unchecked box leaves ShowAgain at 0, so
                // this dialog appears after the next backup too.
                if (showAgainCheckBox.isChecked()) {
                    showAgain = 1;

                    prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editarpref = prefs.edit();
                    editarpref.putInt("ShowAgain", showAgain);
                    // apply writes to disk in the background. The in-memory value is visible at
                    // once, which is enough for the next backupData call.
                    editarpref.apply();
                }

                // The dialog closes on accept whether or not the box was checked.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Confirmation step before restoreData. The accept text view is stored in the exportAcceptText
     * field, the same field the export dialog uses.
     */
    public void showImportDialog() {
        applyDialogTheme();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.cuadro_importar);
        exportAcceptText = dialog.findViewById(R.id.btn_aceptarimportar);
        exportAcceptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel first, because restoreData may call applyDialogTheme and replace the
                // dialog field. The import dialog would then stay open with nothing left
                // referencing it.
                dialog.cancel();
                restoreData();
            }
        });
        dialog.show();
    }
}
