/*
 * Builds and immediately shows an AlertDialog with a custom title bar (icon chosen by dialog type,
 * title, close button) and a message body, styled with AppSettings colours and the FontSettings
 * typeface. Either constructor runs init, which stores the arguments, loads colours and font, then
 * calls show; show builds through buildDialog and keeps the created dialog in the package-visible
 * dialog field for CloseButtonListener. Each action button gets a small listener that calls
 * notifyResult with a BUTTON_ constant, which forwards requestCode and that constant to callback
 * when one is set. Because showing happens inside the constructor, callback can only be assigned
 * once the dialog is already visible.
 */
package com.dalbetor.calendar.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.world.calendar.R;

/*
 Dialog showing a message with an icon chosen by dialog type and a configurable set of buttons.
 */
@SuppressLint("InflateParams")
public class MessageDialog {

    private String title, message;
    /**
     * Passed back unchanged with every result so the caller can tell which dialog answered.
     */
    private int requestCode;
    /**
     * Chooses the title-bar icon; must not be null, since switching on a null enum throws
     * NullPointerException.
     */
    private DialogOption dialogType;
    /**
     * Chooses which buttons and listeners buildDialog adds; also must not be null for the same
     * reason.
     */
    private DialogOption buttonStyle;
    private Activity activity;
    private Resources resources;
    private AppSettings settings;
    /**
     * These hold resource ids, not colour values: they go both to setBackgroundResource and to
     * Resources.getColor.
     */
    private int primaryColor, secondaryColor;
    /**
     * Used as a background resource id for the title bar layout.
     */
    private int titleBarColor;
    private FontSettings fontLoader;
    private Typeface typeface;

    /**
     * Package-visible so CloseButtonListener can cancel it; set by show during construction.
     */
    android.support.v7.app.AlertDialog dialog;

    /**
     * Results are dropped while this is null; assign it right after constructing the dialog.
     */
    public TypeChangeListener callback = null;

    /**
     * Defaults to a single OK button with the information icon.
     */
    public MessageDialog(Activity activity, int requestCode, String title, String message) {
        init(activity, requestCode, title, message, DialogOption.STYLE_OK_ONLY, DialogOption.TYPE_INFORMATION);
    }

    public MessageDialog(Activity activity, int requestCode, String title, String message, DialogOption buttons, DialogOption dialogType) {
        init(activity, requestCode, title, message, buttons, dialogType);
    }

    private void init(Activity activity, int requestCode, String title, String message, DialogOption buttons, DialogOption dialogType) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.title = title;
        this.message = message;
        this.buttonStyle = buttons;
        this.dialogType = dialogType;
        this.resources = activity.getResources();
        this.settings = new AppSettings(activity);
        this.primaryColor = settings.getPrimaryLightColor();
        this.secondaryColor = settings.getPrimaryTextColor();
        this.titleBarColor = settings.getGradientDrawable();
        this.fontLoader = new FontSettings(activity);
        this.typeface = fontLoader.getTypeface();

        // Called last so every field that buildDialog reads is already set.
        show();
    }

    private android.support.v7.app.AlertDialog.Builder buildDialog() {

        // 5 is the dialog theme id
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this.activity, 5);

        LayoutInflater inflater = LayoutInflater.from(this.activity);

        // Inflated without a parent because the builder attaches them; the class-level
        // SuppressLint covers the lint warning this raises.
        View titleBarView = inflater.inflate(R.layout.dialog_bar, null);
        View contentView = inflater.inflate(R.layout.dialog_content, null);

        RelativeLayout titleBarLayout = (RelativeLayout) titleBarView.findViewById(R.id.relTitleBar);
        LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.linContentDialog);

        titleBarLayout.setBackgroundResource(titleBarColor);
        contentView.setBackgroundResource(primaryColor);
        contentLayout.setBackgroundResource(primaryColor);

        ImageButton imbDialogClose = (ImageButton) titleBarView.findViewById(R.id.btnClose);

        // With the dialog built non-cancelable, this button and the action buttons are the ways to
        // close it.
        imbDialogClose.setOnClickListener(new CloseButtonListener(this));

        TextView titleCaption = (TextView) titleBarView.findViewById(R.id.txtTitle);
        ImageView imgDialogIcon = (ImageView) titleBarView.findViewById(R.id.imgIcon);
        TextView dialogMessage = (TextView) contentView.findViewById(R.id.txtMessage);

        // All four TYPE_ constants have a case; any other constant passed as dialogType reaches
        // default and shows the information icon.
        switch (this.dialogType) {
            case TYPE_INFORMATION : { imgDialogIcon.setImageResource(R.drawable.ic_info_white); break;}
            case TYPE_WARNING     : { imgDialogIcon.setImageResource(R.drawable.ic_warning_white); break;}
            case TYPE_QUESTION    : { imgDialogIcon.setImageResource(R.drawable.ic_help_white); break;}
            case TYPE_CRITICAL    : { imgDialogIcon.setImageResource(R.drawable.ic_critical_white); break;}
            default               : { imgDialogIcon.setImageResource(R.drawable.ic_info_white); break; }
        }

        titleCaption.setTypeface(this.typeface, Typeface.BOLD);
        titleCaption.setText(this.title);

        // Looks up the colour behind each stored resource id before applying it to text.
        titleCaption.setTextColor(this.activity.getResources().getColor(primaryColor));
        dialogMessage.setTextColor(this.activity.getResources().getColor(secondaryColor));

        dialogMessage.setText(this.message);
        dialogMessage.setTypeface(this.typeface);

        // Non-cancelable, so the back key does not dismiss it.
        dialogBuilder.setCustomTitle(titleBarView).setCancelable(false);
        dialogBuilder.setView(contentView);

        // Styles without a case here reach default and get a single OK button; in two-button
        // styles the second button is neutral, not negative.
        switch (this.buttonStyle) {
            case STYLE_OK_ONLY: {
                dialogBuilder.setNeutralButton(resources.getString(R.string.caption_ok), new OkListener(this));
                break;
            }
            case STYLE_OK_CANCEL: {
                dialogBuilder.setPositiveButton(resources.getString(R.string.caption_ok), new OkCancelOkListener(this))
                        .setNeutralButton(resources.getString(R.string.caption_cancel), new OkCancelCancelListener(this));
                break;
            }
            case STYLE_ABORT_RETRY_IGNORE: {
                dialogBuilder.setPositiveButton(resources.getString(R.string.caption_abort), new AbortRetryIgnoreAbortListener(this))
                        .setNegativeButton(resources.getString(R.string.caption_retry), new AbortRetryIgnoreRetryListener(this))
                        .setNeutralButton(resources.getString(R.string.caption_ignore), new AbortRetryIgnoreIgnoreListener(this));
                break;
            }
            case STYLE_YES_NO_CANCEL: {
                dialogBuilder.setPositiveButton(resources.getString(R.string.caption_yes), new YesNoCancelYesListener(this))
                        .setNegativeButton(resources.getString(R.string.caption_no), new YesNoCancelNoListener(this))
                        .setNeutralButton(resources.getString(R.string.caption_cancel), new YesNoCancelCancelListener(this));
                break;
            }
            case STYLE_YES_NO: {
                dialogBuilder.setPositiveButton(resources.getString(R.string.caption_yes), new YesNoYesListener(this))
                        .setNeutralButton(resources.getString(R.string.caption_no), new YesNoNoListener(this));
                break;
            }
            case STYLE_RETRY_CANCEL: {
                dialogBuilder.setPositiveButton(resources.getString(R.string.caption_retry), new RetryCancelRetryListener(this))
                        .setNeutralButton(resources.getString(R.string.caption_cancel), new RetryCancelCancelListener(this));
                break;
            }
            case STYLE_CANCEL_ONLY: {
                dialogBuilder.setNeutralButton(resources.getString(R.string.caption_cancel), new CancelOnlyListener(this));
                break;
            }
            default : {
                dialogBuilder.setNeutralButton(resources.getString(R.string.caption_ok), new DefaultOkListener(this));
            }
        }
        return dialogBuilder;
    }

    /**
     * create must run before show; the created dialog is kept so the close button can cancel it
     * later.
     */
    private void show() {
        dialog = buildDialog().create();
        dialog.show();
    }

    /**
     * Only reports the choice; AlertDialog closes itself after a built-in button is tapped, so
     * nothing is dismissed here.
     */
    public void notifyResult(DialogOption result) {
        if (this.callback != null) {
            this.callback.onTypeChanged(this.requestCode, result);
        }
    }
}
