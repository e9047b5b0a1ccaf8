/*
 * Tests the rating dialog that MainActivity shows from its rate button and on a back press. Each
 * test starts the activity through startMain, so its start-up tasks have already run, then checks
 * the dialog's views by id. The rated flag lives in shared preferences, read through prefs(), and
 * the tests check when the dialog sets it. A low rating swaps the buttons for a feedback form.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.utils.Contanst;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.views.RatingDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class RatingDialogTest extends RobolectricSupport {

    /**
     * Takes the latest dialog Robolectric recorded and fails unless it is still showing. The cast
     * throws ClassCastException if that dialog is not a RatingDialog.
     */
    private static RatingDialog shownDialog() {
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateButtonShowsTheDialogWithItsTitle() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.imgRateApp).performClick();
        RatingDialog dialog = shownDialog();
        assertEquals("how was your experience with us?", ((TextView) dialog.findViewById(R.id.dialog_rating_title)).getText().toString());
        assertEquals("Not Now", ((TextView) dialog.findViewById(R.id.dialog_rating_button_positive)).getText().toString());
        assertEquals("Never", ((TextView) dialog.findViewById(R.id.dialog_rating_button_negative)).getText().toString());
    }

    @Test
    public void backShowsTheDialogUntilNeverStoresRatedThenLeaves() {
        MainActivity activity = startMain();
        // While the rated flag is unset, back does not finish the activity; it shows the dialog
        // instead.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        RatingDialog dialog = shownDialog();
        // "Not Now" only dismisses: the flag stays false, so the next back press shows the dialog
        // again.
        dialog.findViewById(R.id.dialog_rating_button_positive).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs().getBoolean(Contanst.RATE_APP, false));

        activity.onBackPressed();
        shownDialog().findViewById(R.id.dialog_rating_button_negative).performClick();
        assertTrue(prefs().getBoolean(Contanst.RATE_APP, false));
        // Now that "Never" has stored the flag, back finishes the activity without a dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingAtTheThresholdOpensTheStorePageAndStoresRated() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.imgRateApp).performClick();
        RatingDialog dialog = shownDialog();
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(3);
        // Setting 3 stars alone, with no button click, must start the store's view intent; the
        // shadow records it for getNextStartedActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), intent.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean(Contanst.RATE_APP, false));
    }

    @Test
    public void ratingBelowTheThresholdShowsTheFormAndSubmitHandsOnItsText() {
        MainActivity activity = startMain();
        // A one-element array lets the lambda record the submitted text, since a captured local
        // must be effectively final.
        String[] submitted = new String[1];
        RatingDialog dialog = new RatingDialog.Builder(activity)
                .threshold(3)
                .titleTextColor(R.color.black)
                .positiveButtonTextColor(R.color.grey_500)
                .negativeButtonTextColor(R.color.grey_500)
                .ratingBarColor(R.color.colorAccent)
                .formTitle("Submit Feedback")
                .formSubmitText("Submit")
                .onRatingBarFormSumbit(feedback -> submitted[0] = feedback)
                .build();
        dialog.show();
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(2);
        // Two stars is below threshold 3, so nothing starts; the button row hides and the form
        // shows.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_rating_buttons).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_rating_feedback_buttons).getVisibility());
        assertEquals("Submit Feedback", ((TextView) dialog.findViewById(R.id.dialog_rating_feedback_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialog_rating_feedback)).setText("more pictures");
        dialog.findViewById(R.id.dialog_rating_button_feedback_submit).performClick();
        assertEquals("more pictures", submitted[0]);
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean(Contanst.RATE_APP, false));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theFormShowsSubmitWhole() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.imgRateApp).performClick();
        RatingDialog dialog = shownDialog();
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(2);
        // Lets the layout pass run; the assertion then checks the submit button is not squeezed
        // below its minimum height.
        idle();
        View submit = dialog.findViewById(R.id.dialog_rating_button_feedback_submit);
        assertTrue(submit.getHeight() >= submit.getMinimumHeight());
    }
}
