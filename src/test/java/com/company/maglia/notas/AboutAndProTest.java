/*
 * Robolectric tests that drive the about and pro screens through real clicks and inspect the
 * results through shadows. The about test closes the version dialog, then takes each started
 * intent in order from the activity's shadow, unwrapping chooser intents. The purchase tests read
 * the stored flag from "Variables" after each step, to check when the flag becomes true. Because
 * each test builds a fresh activity with setupActivity, nothing carries over between tests.
 */
package com.company.maglia.notas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import c.a.a.a.g;

/** The about screen's dialog and intents, and the pro version's purchase. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndProTest {

    /**
     * Each getNextStartedActivity call removes the next intent from the queue, so the clicks and
     * the reads must stay in the same order.
     */
    @Test
    public void aboutShowsTheVersionDialogAndStartsItsIntents() {
        AcercadeACtivity activity = Robolectric.setupActivity(AcercadeACtivity.class);

        activity.findViewById(R.id.acercadelinear1).performClick();
        // Returns the most recent dialog shown, which is the one the first row's click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_aceptar_versionchanges).performClick();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.acercadelinear2).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("https://sites.google.com/view/example-privacy-policy/home"), privacy.getData());

        // Only the action is checked for these two rows, not their target data.
        activity.findViewById(R.id.linkedlntext).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.freelancertext).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.acercadelinear4).performClick();
        // The email and share rows start a chooser, so the intent that matters is the one wrapped
        // inside it.
        Intent email = chosen(activity);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"contact@company.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.asunto), email.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.acercadelinear5).performClick();
        // Checks only the end of the shared text, so the wording before the link can change
        // without breaking the test.
        assertTrue(chosen(activity).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.company.maglia.notas"));
    }

    @Test
    public void buyIsAnsweredUnpaidUntilTheListenerGetsThePurchase() throws Exception {
        ProversionActivity activity = Robolectric.setupActivity(ProversionActivity.class);

        activity.findViewById(R.id.buybutton).performClick();
        // Runs any work the click posted to the main thread, so a flag written from there would be
        // visible to the next read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pro(activity));

        // After the buy click alone the flag is still false. It turns true only after a is called
        // with code 0 and a one-item list whose productId is the pro product.
        activity.a(0, Collections.singletonList(new g("{\"productId\":\"proversion_notas_23_4_2019\"}")));
        assertTrue(pro(activity));
    }

    @Test
    public void listenerStoresOnlyItsProductOrAnOwnedAnswer() throws Exception {
        ProversionActivity activity = Robolectric.setupActivity(ProversionActivity.class);

        // A productId other than the pro one with code 0, and code 1 with no list, both leave the
        // flag false.
        activity.a(0, Collections.singletonList(new g("{\"productId\":\"otro_producto\"}")));
        activity.a(1, null);
        assertFalse(pro(activity));

        // Code 7 with no list sets the flag and shows the restored-purchase toast.
        activity.a(7, null);
        assertTrue(pro(activity));
        assertEquals(activity.getString(R.string.restored_purchase), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Asserts that the next started intent is a chooser, then returns the intent inside it.
     */
    private static Intent chosen(AcercadeACtivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Mode 0 is MODE_PRIVATE. A missing key reads as false, so the result is false until something
     * stores the flag.
     */
    private static boolean pro(ProversionActivity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("Variables", 0);
        return prefs.getBoolean("VersionProPurchase", false);
    }
}
