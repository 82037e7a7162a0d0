/*
 * Inflates each dialog layout the app uses under several dialog themes and checks that every
 * listed view id is found with the type its callers cast it to. A layout whose attributes don't
 * resolve under a theme fails inflation, and an id that is missing or of another type fails the
 * assertion. Each case's expectations live in one row of the DIALOGS table, which the single test
 * walks for every theme.
 */
package com.company.maglia.notas;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every dialog layout inflates under both dialog themes, with the view types its callers cast to. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Each row starts with a layout id, followed by Class entries and view ids. A Class sets the
     * required type for every id after it until the next Class. For example, cuadro_verificarpin
     * needs verificareditpin to be an EditText and both buttons to be TextViews. A row holding
     * only its layout, such as cuadro_reiniciar_app, just has to inflate.
     */
    static final Object[][] DIALOGS = {
            {R.layout.cuadro_nueva_etiqueta, EditText.class, R.id.editetiqueta, TextView.class, R.id.btn_cancel, R.id.btn_aceptar},
            {R.layout.cuadro_verificarpin, EditText.class, R.id.verificareditpin, TextView.class, R.id.btn_cancel_pin_verificar, R.id.btn_aceptar_pin_verificar},
            {R.layout.cuadro_pindebloqueo, EditText.class, R.id.editpin, TextView.class, R.id.confirmarpin, R.id.btn_cancel_pin, R.id.btn_aceptar_pin},
            {R.layout.cuadro_longpresss, Button.class, R.id.longeliminar, R.id.longmover, R.id.longenviar, R.id.longarchivar},
            {R.layout.cuadro_eliminar, TextView.class, R.id.btn_cancel2, R.id.btn_aceptar2},
            {R.layout.cuadro_mover_nota, ListView.class, R.id.listmovernota},
            {R.layout.cuadro_establecer_recordatorio, ImageButton.class, R.id.recordatoriofecha, R.id.recordatoriohora, TextView.class,
                    R.id.recordatoriofechatexto, R.id.recordatoriohoratexto, R.id.btn_aceptar_recordatorio, R.id.btn_cancel_recordatorio, R.id.btn_eliminar_recordatorio},
            {R.layout.cuadro_de_colores, CardView.class, R.id.cardred, R.id.cardpink, R.id.cardpink2, R.id.cardblue, R.id.cardblue1, R.id.cardblue2,
                    R.id.cardblue3, R.id.cardgreen, R.id.cardgreen2, R.id.cardyellow, R.id.cardyellow2, R.id.cardgrey, R.id.cardgrey2, R.id.cardorange,
                    R.id.cardorange2, R.id.cardlightbrown},
            {R.layout.cuadro_colordeacento, CardView.class, R.id.cardredaccent, R.id.cardpinkaccent, R.id.cardprupleaccent, R.id.carddeeppurple,
                    R.id.cardindigoaccent, R.id.cardblueaccent, R.id.cardlblueaccent, R.id.cardcyan, R.id.cardteal, R.id.cardgreenaccent, R.id.cardlgreen,
                    R.id.cardyellowaccent, R.id.cardamber, R.id.cardorangeaccent, R.id.carddeeporange, R.id.cardbrownaccent},
            {R.layout.cuadro_versionpro, TextView.class, R.id.btn_aceptar_versionpro},
            {R.layout.cuadro_seleccionvista, Button.class, R.id.vistalista, R.id.vistagrilla},
            {R.layout.cuadro_fuente, Button.class, R.id.audiowide, R.id.brusthy, R.id.coxyde, R.id.fonters, R.id.herdrocks, R.id.mountain, R.id.onick,
                    R.id.robotus, R.id.theme, R.id.willump, R.id.defaultfont},
            {R.layout.cuadro_maxlines, SeekBar.class, R.id.seekbarmaxline, TextView.class, R.id.maxlinetext, R.id.btn_aceptar_seekmaxline, R.id.btn_cancel_seekmaxline},
            {R.layout.cuadro_seleccion_actionbar, Button.class, R.id.estilosolido, R.id.estilotransparente},
            {R.layout.cuadro_temas, Button.class, R.id.claro, R.id.dark, R.id.amoled},
            {R.layout.cuadro_reiniciar_app},
            {R.layout.cuadro_exportar, CheckBox.class, R.id.checkboxshowagain, TextView.class, R.id.btn_aceptarexportar},
            {R.layout.cuadro_importar, TextView.class, R.id.btn_aceptarimportar},
            {R.layout.cuadro_size_fuente, SeekBar.class, R.id.progressbar_size, TextView.class, R.id.previewtitulo, R.id.previewtexto, R.id.tamañofuente,
                    R.id.btn_cancel_progress, R.id.btn_aceptar_progress},
            {R.layout.cuadro_version_changes, TextView.class, R.id.btn_aceptar_versionchanges},
    };

    @Test
    public void everyDialogInflatesUnderBothDialogThemesWithTheCastTypes() {
        // A ContextThemeWrapper gives the inflater each theme, so theme attributes referenced by
        // the layouts resolve against it.
        for (int theme : new int[]{R.style.AppTheme2Dialog_red, R.style.AppTheme3Dialog_brown, R.style.AlertDialogWidget}) {
            LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme));
            for (Object[] dialog : DIALOGS) {
                // Inflating with a null parent is enough here, since only the view tree is
                // inspected.
                View root = inflater.inflate((Integer) dialog[0], null);
                // Reset for every row so a type set in one row never carries over into the next.
                Class<?> type = View.class;
                for (int i = 1; i < dialog.length; i++) {
                    if (dialog[i] instanceof Class) {
                        type = (Class<?>) dialog[i];
                        continue;
                    }
                    View view = root.findViewById((Integer) dialog[i]);
                    // isInstance is false for null, so an absent id fails too; the message is the
                    // id's resource entry name.
                    assertTrue(root.getResources().getResourceEntryName((Integer) dialog[i]), type.isInstance(view));
                }
            }
        }
    }
}
