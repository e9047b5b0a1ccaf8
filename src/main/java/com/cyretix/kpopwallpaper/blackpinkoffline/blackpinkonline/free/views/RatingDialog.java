/*
 * Builder collects every text, color resource id, icon, threshold, store URL and form listener,
 * and build() hands itself to the private constructor. That constructor inflates the dialog, binds
 * all of it and registers the dialog as listener for the rating bar and all four buttons. The
 * dialog keeps the builder and reads threshold, store URL and form listener from it only when an
 * event fires, so builder changes made after build() still take effect. The layout holds two
 * button rows, one for rating and one for feedback, and a low rating swaps the first for the
 * second.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.R;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.utils.Contanst;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.utils.Functions;

/**
 * Asks for a star rating. A rating at or above the threshold opens the store page, a lower one
 * turns the dialog into a feedback form. A rating, or "Never", stores rate_app = true.
 */
public class RatingDialog extends AppCompatDialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    private final Builder builder;
    private TextView tvTitle;
    private EditText edtFeedback;
    private View lnlRating, lnlFeedback;

    private RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        // Window features must be requested before content is set, so this has to precede
        // setContentView; it also leaves the custom title view as the only title.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        // Set after the content, this stretches the dialog to the screen width while its height
        // follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lnlRating = findViewById(R.id.dialog_rating_buttons);
        lnlFeedback = findViewById(R.id.dialog_rating_feedback_buttons);
        tvTitle = findViewById(R.id.dialog_rating_title);
        tvTitle.setText(builder.title);
        // Colors are resolved from resource ids right here, so each color setter needs a valid
        // color resource id before build().
        tvTitle.setTextColor(ContextCompat.getColor(context, builder.titleTextColor));
        ImageView imgIcon = findViewById(R.id.dialog_rating_icon);
        imgIcon.setImageDrawable(builder.icon);
        RatingBar ratingBar = findViewById(R.id.dialog_rating_rating_bar);
        ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, builder.ratingBarColor)));
        ratingBar.setOnRatingBarChangeListener(this);
        setButton(R.id.dialog_rating_button_positive, builder.positiveText, builder.positiveTextColor);
        setButton(R.id.dialog_rating_button_negative, builder.negativeText, builder.negativeTextColor);

        TextView tvFormTitle = findViewById(R.id.dialog_rating_feedback_title);
        tvFormTitle.setText(builder.formTitle);
        edtFeedback = findViewById(R.id.dialog_rating_feedback);
        edtFeedback.setHint(builder.formHint);
        // The submit button reuses the rating bar color and the cancel button the negative color;
        // neither has its own setter.
        setButton(R.id.dialog_rating_button_feedback_submit, builder.submitText, builder.ratingBarColor);
        setButton(R.id.dialog_rating_button_feedback_cancel, builder.cancelText, builder.negativeTextColor);
    }

    /**
     * Shared by all four buttons: it sets the text and resolved color and routes clicks to
     * onClick, which tells the buttons apart by id.
     */
    private void setButton(int id, String text, int colorRes) {
        Button button = findViewById(id);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        button.setOnClickListener(this);
    }

    /**
     * Routes titles to the custom title view, since the window title bar is removed.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * Creates a Functions helper on each call and stores true under Contanst.RATE_APP in the
     * private preferences file named Contanst.PRE_ANIMEWALLPAPER.
     */
    private void saveRated() {
        Functions functions = new Functions(getContext());
        functions.saveBoolean(true, getContext().getSharedPreferences(Contanst.PRE_ANIMEWALLPAPER, Context.MODE_PRIVATE), Contanst.RATE_APP);
    }

    /**
     * fromUser is ignored, so any rating change, from the user or from code, is stored as rated.
     * The comparison uses >=: with a threshold of 4, a rating of 4.0 opens the store page while
     * 3.5 shows the feedback form, and with the default 0f every rating opens the store.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        saveRated();
        if (rating >= builder.threshold) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.playstoreUrl)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            dismiss();
        } else {
            // Only the two button rows swap; the rest of the layout is not touched here.
            lnlRating.setVisibility(View.GONE);
            lnlFeedback.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The negative button also records the app as rated, while the positive and feedback cancel
     * buttons fall to default and only close the dialog. Submit passes the typed text, possibly
     * empty, to the form listener, which must have been set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_rating_button_negative:
                saveRated();
                dismiss();
                break;
            case R.id.dialog_rating_button_feedback_submit:
                builder.formListener.onFormSubmitted(edtFeedback.getText().toString());
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * Each setter stores one value and returns this for chaining; nothing is checked, and unset
     * fields keep Java defaults (null, 0, 0f).
     */
    public static class Builder {
        private final Context context;
        private Drawable icon;
        private float threshold;
        private String title, positiveText, negativeText, formTitle, formHint, submitText, cancelText, playstoreUrl;
        private int titleTextColor, positiveTextColor, negativeTextColor, ratingBarColor;
        private RatingDialogFormListener formListener;

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(int colorRes) {
            this.titleTextColor = colorRes;
            return this;
        }

        public Builder positiveButtonText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeButtonText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder positiveButtonTextColor(int colorRes) {
            this.positiveTextColor = colorRes;
            return this;
        }

        public Builder negativeButtonTextColor(int colorRes) {
            this.negativeTextColor = colorRes;
            return this;
        }

        public Builder formTitle(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public Builder formHint(String formHint) {
            this.formHint = formHint;
            return this;
        }

        public Builder formSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        public Builder formCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder ratingBarColor(int colorRes) {
            this.ratingBarColor = colorRes;
            return this;
        }

        public Builder playstoreUrl(String playstoreUrl) {
            this.playstoreUrl = playstoreUrl;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener listener) {
            this.formListener = listener;
            return this;
        }

        public RatingDialog build() {
            // Each call makes a new dialog bound to this same builder.
            return new RatingDialog(context, this);
        }
    }
}
