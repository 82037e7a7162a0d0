/*
 * Shows an about screen whose activity theme and version-dialog theme are both chosen from two
 * integers stored in the "Variables" preferences file. onCreate reads the style and accent once.
 * It applies the matching activity theme before inflating the layout, then looks up the tappable
 * views by id. The style and accent stay in fields so the version row's click handler can pick a
 * dialog theme from the same pair. The other rows open web pages through ACTION_VIEW, compose an
 * email through a chooser, and share a text with the app's store address through a chooser.
 */
package com.company.maglia.notas;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Every view reference and the dialog are public fields filled in onCreate or in a click handler,
 * so none of them is usable before onCreate has run.
 */
public class AcercadeACtivity extends AppCompatActivity {
    /**
     * Four rows found in onCreate: version opens the changes dialog, privacy opens a web page,
     * email starts a send intent and share starts a share intent.
     */
    public LinearLayout versionLayout,privacyLayout,emailLayout,shareLayout;
    /**
     * Holds the most recently built version dialog; each tap on the version row replaces it with a
     * new Dialog, and the accept handler cancels whichever instance is stored here when it fires.
     */
    public Dialog versionDialog = null;
    /**
     * Accept button inside the current version dialog, fetched again from each new dialog after
     * that dialog's content view is set.
     */
    public TextView acceptButton;
    /**
     * Tapping this text opens an external profile page in whatever app handles ACTION_VIEW for its
     * URI.
     */
    public TextView linkedInText;
    /**
     * Same behaviour as linkedInText, with a different profile page.
     */
    public TextView freelancerText;
    /**
     * Copied from preferences in onCreate and read again by the version click handler, so the
     * dialog uses the values as they were when the activity was created; a later change to the
     * stored values only shows after the activity is recreated.
     */
    public int themeStyle, accentColor;
    /**
     * Private preferences file named "Variables"; only the "Style" and "Accent" keys are read
     * here, and the file is shared by name with any other code that opens it.
     */
    public SharedPreferences preferences;
    /**
     * Order inside onCreate matters: theme first, then layout, then view lookups, then listeners,
     * because each step needs the result of the one before it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("Variables", Context.MODE_PRIVATE);
        // Missing keys fall back to style 1 and accent 2, which together select the base
        // NoActionBarAcercaDe theme with no color suffix.
        themeStyle = preferences.getInt("Style",1);
        accentColor = preferences.getInt("Accent",2);

        // The outer switch picks the theme family by style (1 is unsuffixed, 2 adds suffix 2, 3
        // adds suffix 3), and the inner switch picks the color variant by accent 1 to 16. A style
        // outside 1 to 3, or an accent outside 1 to 16, matches no case, so setTheme is not called
        // and the activity keeps the theme it was launched with.
        switch (themeStyle){
            case 1:
                // Example: style 1 with accent 6 reaches this inner switch and then case 6, which
                // applies NoActionBarAcercaDe_blue.
                switch (accentColor){
                    case 1:
                        setTheme(R.style.NoActionBarAcercaDe_red);
                        break;
                    // Accent 2 maps to the unsuffixed style in every family, matching the default
                    // of 2 read above; each other accent uses a color-named variant.
                    case 2:
                        setTheme(R.style.NoActionBarAcercaDe);
                        break;
                    case 3:
                        setTheme(R.style.NoActionBarAcercaDe_purple);
                        break;
                    case 4:
                        setTheme(R.style.NoActionBarAcercaDe_deeppurple);
                        break;
                    case 5:
                        setTheme(R.style.NoActionBarAcercaDe_indigo);
                        break;
                    case 6:
                        setTheme(R.style.NoActionBarAcercaDe_blue);
                        break;
                    case 7:
                        setTheme(R.style.NoActionBarAcercaDe_lblue);
                        break;
                    case 8:
                        setTheme(R.style.NoActionBarAcercaDe_cyan);
                        break;
                    case 9:
                        setTheme(R.style.NoActionBarAcercaDe_teal);
                        break;
                    case 10:
                        setTheme(R.style.NoActionBarAcercaDe_green);
                        break;
                    case 11:
                        setTheme(R.style.NoActionBarAcercaDe_lgreen);
                        break;
                    case 12:
                        setTheme(R.style.NoActionBarAcercaDe_yellow);
                        break;
                    case 13:
                        setTheme(R.style.NoActionBarAcercaDe_amber);
                        break;
                    case 14:
                        setTheme(R.style.NoActionBarAcercaDe_orange);
                        break;
                    case 15:
                        setTheme(R.style.NoActionBarAcercaDe_deeporange);
                        break;
                    case 16:
                        setTheme(R.style.NoActionBarAcercaDe_brown);
                        break;
                }
                // This break stops style 1 from falling through into the style 2 branch, which
                // would call setTheme a second time and override the choice.
                break;
            case 2:
                // Same accent-to-color order as style 1, in the NoActionBarAcercaDe2 family; for
                // example, style 2 with accent 10 applies NoActionBarAcercaDe2_green.
                switch (accentColor){
                    case 1:
                        setTheme(R.style.NoActionBarAcercaDe2_red);
                        break;
                    case 2:
                        setTheme(R.style.NoActionBarAcercaDe2);
                        break;
                    case 3:
                        setTheme(R.style.NoActionBarAcercaDe2_purple);
                        break;
                    case 4:
                        setTheme(R.style.NoActionBarAcercaDe2_deeppurple);
                        break;
                    case 5:
                        setTheme(R.style.NoActionBarAcercaDe2_indigo);
                        break;
                    case 6:
                        setTheme(R.style.NoActionBarAcercaDe2_blue);
                        break;
                    case 7:
                        setTheme(R.style.NoActionBarAcercaDe2_lblue);
                        break;
                    case 8:
                        setTheme(R.style.NoActionBarAcercaDe2_cyan);
                        break;
                    case 9:
                        setTheme(R.style.NoActionBarAcercaDe2_teal);
                        break;
                    case 10:
                        setTheme(R.style.NoActionBarAcercaDe2_green);
                        break;
                    case 11:
                        setTheme(R.style.NoActionBarAcercaDe2_lgreen);
                        break;
                    case 12:
                        setTheme(R.style.NoActionBarAcercaDe2_yellow);
                        break;
                    case 13:
                        setTheme(R.style.NoActionBarAcercaDe2_amber);
                        break;
                    case 14:
                        setTheme(R.style.NoActionBarAcercaDe2_orange);
                        break;
                    case 15:
                        setTheme(R.style.NoActionBarAcercaDe2_deeporange);
                        break;
                    case 16:
                        setTheme(R.style.NoActionBarAcercaDe2_brown);
                        break;
                }
                break;
            case 3:
                // Same order again for the NoActionBarAcercaDe3 family; for example, style 3 with
                // accent 16 applies NoActionBarAcercaDe3_brown.
                switch (accentColor){
                    case 1:
                        setTheme(R.style.NoActionBarAcercaDe3_red);
                        break;
                    case 2:
                        setTheme(R.style.NoActionBarAcercaDe3);
                        break;
                    case 3:
                        setTheme(R.style.NoActionBarAcercaDe3_purple);
                        break;
                    case 4:
                        setTheme(R.style.NoActionBarAcercaDe3_deeppurple);
                        break;
                    case 5:
                        setTheme(R.style.NoActionBarAcercaDe3_indigo);
                        break;
                    case 6:
                        setTheme(R.style.NoActionBarAcercaDe3_blue);
                        break;
                    case 7:
                        setTheme(R.style.NoActionBarAcercaDe3_lblue);
                        break;
                    case 8:
                        setTheme(R.style.NoActionBarAcercaDe3_cyan);
                        break;
                    case 9:
                        setTheme(R.style.NoActionBarAcercaDe3_teal);
                        break;
                    case 10:
                        setTheme(R.style.NoActionBarAcercaDe3_green);
                        break;
                    case 11:
                        setTheme(R.style.NoActionBarAcercaDe3_lgreen);
                        break;
                    case 12:
                        setTheme(R.style.NoActionBarAcercaDe3_yellow);
                        break;
                    case 13:
                        setTheme(R.style.NoActionBarAcercaDe3_amber);
                        break;
                    case 14:
                        setTheme(R.style.NoActionBarAcercaDe3_orange);
                        break;
                    case 15:
                        setTheme(R.style.NoActionBarAcercaDe3_deeporange);
                        break;
                    case 16:
                        setTheme(R.style.NoActionBarAcercaDe3_brown);
                        break;
                }
                break;
        }

        // The layout is inflated only after setTheme so its views take their attributes from the
        // chosen theme; calling setTheme after this point would not restyle views that already
        // exist.
        setContentView(R.layout.activity_acercade_activity);

        // All six ids must exist in activity_acercade_activity, because findViewById returns null
        // for an id it cannot find and the setOnClickListener calls below would then throw.
        versionLayout = findViewById(R.id.acercadelinear1);
        privacyLayout = findViewById(R.id.acercadelinear2);
        linkedInText = findViewById(R.id.linkedlntext);
        freelancerText = findViewById(R.id.freelancertext);
        emailLayout = findViewById(R.id.acercadelinear4);
        shareLayout = findViewById(R.id.acercadelinear5);

        // A new Dialog is built on every tap, so repeated taps create fresh instances rather than
        // reusing the previous one.
        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog theme follows the same style and accent pair as the activity. Style 1
                // uses the AppTheme2Dialog family, while styles 2 and 3 both use the
                // AppTheme3Dialog family, and accent 2 again selects the unsuffixed style. The
                // steps after this switch rely on versionDialog being assigned, which happens here
                // only when style is 1 to 3 and accent is 1 to 16.
                switch (themeStyle){
                    case 1:
                        // Example: style 1 with accent 13 builds the dialog with
                        // AppTheme2Dialog_amber.
                        switch (accentColor){
                            case 1:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_red);
                                break;
                            case 2:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog);
                                break;
                            case 3:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_purple);
                                break;
                            case 4:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_deeppurple);
                                break;
                            case 5:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_indigo);
                                break;
                            case 6:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_blue);
                                break;
                            case 7:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_lblue);
                                break;
                            case 8:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_cyan);
                                break;
                            case 9:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_teal);
                                break;
                            case 10:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_green);
                                break;
                            case 11:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_lgreen);
                                break;
                            case 12:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_yellow);
                                break;
                            case 13:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_amber);
                                break;
                            case 14:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_orange);
                                break;
                            case 15:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_deeporange);
                                break;
                            case 16:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme2Dialog_brown);
                                break;
                        }
                        break;
                    case 2:
                        // This mapping is identical to the style 3 branch below; for example,
                        // accent 4 gives AppTheme3Dialog_deeppurple for either style.
                        switch (accentColor){
                            case 1:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_red);
                                break;
                            case 2:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog);
                                break;
                            case 3:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_purple);
                                break;
                            case 4:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_deeppurple);
                                break;
                            case 5:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_indigo);
                                break;
                            case 6:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_blue);
                                break;
                            case 7:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_lblue);
                                break;
                            case 8:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_cyan);
                                break;
                            case 9:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_teal);
                                break;
                            case 10:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_green);
                                break;
                            case 11:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_lgreen);
                                break;
                            case 12:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_yellow);
                                break;
                            case 13:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_amber);
                                break;
                            case 14:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_orange);
                                break;
                            case 15:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_deeporange);
                                break;
                            case 16:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_brown);
                                break;
                        }
                        break;
                    case 3:
                        switch (accentColor){
                            case 1:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_red);
                                break;
                            case 2:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog);
                                break;
                            case 3:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_purple);
                                break;
                            case 4:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_deeppurple);
                                break;
                            case 5:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_indigo);
                                break;
                            case 6:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_blue);
                                break;
                            case 7:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_lblue);
                                break;
                            case 8:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_cyan);
                                break;
                            case 9:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_teal);
                                break;
                            case 10:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_green);
                                break;
                            case 11:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_lgreen);
                                break;
                            case 12:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_yellow);
                                break;
                            case 13:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_amber);
                                break;
                            case 14:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_orange);
                                break;
                            case 15:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_deeporange);
                                break;
                            case 16:
                                versionDialog = new Dialog(AcercadeACtivity.this, R.style.AppTheme3Dialog_brown);
                                break;
                        }
                        break;
                }
                //quita el titulo
                versionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                //vincula el xml del cuadro "cuadro_version_changes"
                versionDialog.setContentView(R.layout.cuadro_version_changes);
                //vincula el boton de aceptar en el cuadro
                acceptButton = versionDialog.findViewById(R.id.btn_aceptar_versionchanges);

                // The handler is attached only after setContentView, because the dialog's
                // findViewById finds the button only once cuadro_version_changes is inflated. That
                // inflation in turn has to follow requestWindowFeature, since window features must
                // be requested before content is added. cancel dismisses the dialog and would also
                // fire a cancel listener, but none is set here.
                acceptButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        //boton para aceptar
                                                        versionDialog.cancel();
                                                    }
                                                });

                //muestra el dialog
                versionDialog.show();
            }
        });

        // Opens the privacy policy page through ACTION_VIEW, and the system resolves which
        // installed app handles the web URI.
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://sites.google.com/view/example-privacy-policy/home");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                // The page opens as a separate activity, so this screen stays on the back stack
                // and shows again when the user returns.
                startActivity(intent);
            }
        });

        // Same ACTION_VIEW pattern as the privacy row, pointed at a profile page.
        linkedInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://www.linkedin.com/in/example-developer/");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        // Same ACTION_VIEW pattern again, with a third external page.
        freelancerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://www.freelancer.es/u/ExampleDeveloper?w=f");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        // Builds an ACTION_SEND message: the recipient list goes in EXTRA_EMAIL, the subject in
        // EXTRA_SUBJECT and the body in EXTRA_TEXT, all read from string resources except the
        // address.
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Despite its name, this string becomes the message body through EXTRA_TEXT below,
                // while textemail is used only as the chooser's title.
                String email= getString(R.string.email);
                String subject = getString(R.string.asunto);
                String textemail = getString(R.string.enviarcorreo);
                // EXTRA_EMAIL expects a String array even for a single recipient; a plain String
                // would not be read as the address list.
                String[] address = { "contact@company.example" };
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setData(Uri.parse("mailto:"));
                // With the text/plain type, any app that accepts plain-text sends can appear in
                // the chooser, not only mail clients.
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, address);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, email);
                // createChooser shows the app picker on every send, titled with textemail, instead
                // of going straight to a default app the user picked before.
                startActivity(Intent.createChooser(intent, textemail));
            }
        });

        // Shares a text message through the system chooser; unlike the email row, it sets no
        // recipient or subject.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message is the localized textcompartir string, a newline, and then a store
                // listing address ending in this app's package name. For example, a package
                // com.example.notes yields a link ending in id=com.example.notes, so the link
                // follows the installed package without hard-coding it.
                String message= getString(R.string.textcompartir)+"\nhttp://play.google.com/store/apps/details?id="+ getPackageName();
                String textshare = getString(R.string.compartirmediante);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setData(Uri.parse("mailto:"));
                intent.setType("text/plain");
                // The whole share payload travels in EXTRA_TEXT alone, so receiving apps see one
                // block of text containing both the message and the link.
                intent.putExtra(Intent.EXTRA_TEXT, message);
                // The chooser title comes from compartirmediante, read just above, and the picker
                // appears on every share.
                startActivity(Intent.createChooser(intent, textshare));
            }
        });
    }
}
