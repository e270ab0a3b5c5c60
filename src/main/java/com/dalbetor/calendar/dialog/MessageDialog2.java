/*
 * Builds and owns one themed AlertDialog with a custom title bar (icon, bold title and four small
 * icon buttons) and an inflated content layout, then routes clicks back to the caller. Every
 * constructor funnels into init, which stores the arguments, reads colours and a typeface from
 * AppSettings and FontSettings, and builds the dialog at once; nothing appears until show() is
 * called. Bottom buttons, chosen by the DialogOption style, report through dispatchButton to the
 * TypeChangeListener together with the dialog id. The alert, folder and receipt icons close the
 * dialog and report through the IndexChangeListener instead.
 */
package com.dalbetor.calendar.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbetor.calendar.callback.IndexChangeListener;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.world.calendar.R;

@SuppressWarnings("unused")
public class MessageDialog2 {

    private Activity activity;

    private String title;

    private String message;

    private int accentColor;

    /**
     * Passed with every button event, so a single listener can tell several dialogs apart.
     */
    private int dialogId;

    private Resources resources;

    /**
     * Decides which bottom buttons createDialog adds; STYLE_NO_BUTTON adds none.
     */
    private DialogOption style;

    private FontSettings fontManager;

    private AppSettings settings;

    private Typeface typeface;

    private int iconRes;

    /**
     * Receives bottom-button and close-icon events. It is public and null by default, so it can be
     * set after construction. While it is null, those presses are dropped.
     */
    public TypeChangeListener listener = null;

    /**
     * Receives index 0 plus the tapped icon's view id from the alert, folder and receipt icons.
     * While it is null, those icons only close the dialog.
     */
    public IndexChangeListener callback = null;

    private ImageButton alertButton;

    private ImageButton closeButton;

    private ImageButton folderButton;

    private ImageButton receiptButton;

    private int contentLayout;

    private int titleBarColor;

    /**
     * Package-private so the click listeners in this package can dismiss or cancel it directly;
     * created once by initDialog.
     */
    android.support.v7.app.AlertDialog alertDialog;

    /**
     * Inflated from contentLayout and exposed by getContentView, so callers can fill in their own
     * widgets.
     */
    private View contentView;

    /**
     * Read at click time by the OK-only and cancel-only handlers: when true, their button just
     * closes the dialog and the listener is not told. It stays false unless the progress
     * constructor or setDismissable sets it.
     */
    private boolean dismissable;

    private boolean receiptVisible;

    private boolean alertVisible;

    private boolean folderVisible;

    private boolean closeVisible;

    /**
     * Full form: the caller picks the title icon, the content layout and the button style.
     */
    public MessageDialog2( Activity activity, int dialogID, String title,
                          int iconRes,
                          int contentLayout, DialogOption style ) {

        init( activity, dialogID, title, iconRes, contentLayout, style );

    }

    /**
     * Same as the full form, but with the default info icon.
     */
    public MessageDialog2( Activity activity, int dialogID, String title,
                           int contentLayout,
                           DialogOption style ) {

        init( activity, dialogID, title, R.drawable.ic_info_white, contentLayout, style );

    }

    /**
     * Progress-style dialog with no bottom buttons; the description is shown in the progress
     * layout's txtDescription view. dismissable is set after init has already built the dialog,
     * which matters only at click time.
     */
    public MessageDialog2( Activity activity, int dialogID, String title, String description ) {

        init( activity, dialogID, title, description, R.drawable.ic_info_white, R.layout
                .dialog_progress, DialogOption.STYLE_NO_BUTTON );
        dismissable = true;

    }

    /**
     * Supplies an empty message, which is shown only when contentLayout is the progress layout.
     */
    private void init( Activity activity, int dialogID, String title,
                       int iconRes,
                       int contentLayout, DialogOption style ) {

        String msg = "";
        init( activity, dialogID, title, msg, iconRes, contentLayout, style );

    }

    /**
     * Order matters here: every field, colour and the typeface must be set before initDialog,
     * because createDialog reads them while building the views.
     */
    private void init( Activity activity, int dialogID, String title, String message,
                       int iconRes,
                       int contentLayout, DialogOption style ) {

        this.activity = activity;

        this.title = title;
        this.iconRes = iconRes;
        this.contentLayout = contentLayout;
        this.dialogId = dialogID;

        this.style = style;
        resources = activity.getResources();

        this.message = message;

        settings = new AppSettings( activity );

        // Both values are used as resource ids. titleBarColor becomes the title bar background;
        // accentColor becomes the content background and is resolved as the title text colour.
        titleBarColor = settings.getGradientDrawable();

        accentColor = settings.getPrimaryLightColor();

        fontManager = new FontSettings( activity );

        typeface = fontManager.getTypeface();

        initDialog();

    }

    /**
     * Inflates the title bar and the content without a parent (hence the lint suppression), wires
     * the icons and adds the bottom buttons for the style. It returns the builder so that
     * initDialog can create the dialog.
     */
    @SuppressLint( "InflateParams" )
    private android.support.v7.app.AlertDialog.Builder createDialog() {

        android.support.v7.app.AlertDialog.Builder dialogBuilder
                = new android.support.v7.app.AlertDialog.Builder( activity,
                                                               AlertDialog.THEME_DEVICE_DEFAULT_LIGHT );

        LayoutInflater inflater = LayoutInflater.from( activity );

        View titleBar = inflater.inflate( R.layout.dialog_bar, null );

        contentView = inflater.inflate( contentLayout, null );

        closeButton = (ImageButton) titleBar.findViewById( R.id.btnClose );

        alertButton = (ImageButton) titleBar.findViewById( R.id.btnAlert );

        receiptButton = (ImageButton) titleBar.findViewById( R.id.btnReceipt );

        folderButton = (ImageButton) titleBar.findViewById( R.id.btnFolder );

        // The no-button style forces the close icon hidden when the dialog is built;
        // setCloseVisible can still show it later.
        if ( style == DialogOption.STYLE_NO_BUTTON ) {
            closeVisible = false;
        }

        // Because this runs inside the constructor, the visibility flags still hold their default
        // false here, so the title-bar icons start hidden until the public setters change them.
        if ( isReceiptVisible() ) {
            alertButton.setVisibility( View.VISIBLE );
        } else {
            alertButton.setVisibility( View.GONE );
        }

        if ( isReceiptVisible() ) {
            receiptButton.setVisibility( View.VISIBLE );
        } else {
            receiptButton.setVisibility( View.GONE );
        }

        if ( isFolderVisible() ) {
            folderButton.setVisibility( View.VISIBLE );
        } else {
            folderButton.setVisibility( View.GONE );
        }

        if ( isCloseVisible() ) {
            closeButton.setVisibility( View.VISIBLE );
        } else {
            closeButton.setVisibility( View.GONE );
        }

        RelativeLayout titleBarLayout =
                (RelativeLayout) titleBar.findViewById( R.id.relTitleBar );

        titleBarLayout.setBackgroundResource( titleBarColor );

        contentView.setBackgroundResource(
                accentColor );

        TextView title = (TextView) titleBar.findViewById( R.id.txtTitle );

        ImageView icon = (ImageView) titleBar.findViewById( R.id.imgIcon );

        // Only the progress layout is expected to contain txtDescription; other layouts are left
        // for the caller to fill in through getContentView.
        if ( contentLayout == R.layout.dialog_progress ) {

            TextView description = (TextView) contentView.findViewById( R.id.txtDescription );

            description.setTypeface( typeface );

            description.setText( message );

        }

        icon.setImageResource( iconRes );

        title.setTypeface( typeface, Typeface.BOLD );

        title.setText( this.title );

        title.setTextColor( activity.getResources().getColor( accentColor ) );

        // The close icon is wired even while hidden, so a later setCloseVisible(true) needs no
        // extra setup.
        closeButton.setOnClickListener( new CloseClickListener( this ) );

        // setCancelable(false) blocks the back key and outside touches, so the dialog closes only
        // through its buttons, its icons or the dismiss and hide methods.
        dialogBuilder
                .setCustomTitle( titleBar )
                .setCancelable( false )
                .setView( contentView );

        // Each case attaches one listener per button; the listeners hold this dialog and turn a
        // press into a DialogOption. For example, under STYLE_YES_NO_CANCEL the neutral Cancel
        // button reaches dispatchButton as BUTTON_CANCEL.
        switch ( style ) {

            case STYLE_OK_ONLY:

                dialogBuilder.setNeutralButton( resources.getString( R.string.caption_ok ),
                        new OkDismissListener( this ) );

                break;

            case STYLE_OK_CANCEL:

                dialogBuilder.setPositiveButton( resources.getString( R.string
                                .caption_ok ),
                        new OkOnlyListener( this ) )
                        .setNeutralButton( resources.getString( R.string
                                        .caption_cancel ),
                                new CancelButtonListener( this ) );

                break;

            case STYLE_ABORT_RETRY_IGNORE:

                dialogBuilder.setPositiveButton( resources.getString( R.string
                                .caption_abort ),
                        new AbortListener( this ) )
                        .setNegativeButton( resources.getString( R.string
                                        .caption_retry ),
                                new RetryListener( this ) )
                        .setNeutralButton( resources.getString( R.string
                                        .caption_ignore ),
                                new IgnoreListener( this ) );

                break;

            case STYLE_YES_NO_CANCEL:

                dialogBuilder.setPositiveButton( resources.getString( R.string
                                .caption_yes ),
                        new RepeatYesButtonListener( this ) )
                        .setNegativeButton( resources.getString( R.string
                                        .caption_no ),
                                new RepeatNoButtonListener( this ) )
                        .setNeutralButton( resources.getString( R.string
                                        .caption_cancel ),
                                new CancelListener( this ) );


                break;

            case STYLE_YES_NO:

                dialogBuilder.setPositiveButton( resources.getString( R.string
                                .caption_yes ),
                        new YesButtonListener( this ) )
                        .setNeutralButton( resources.getString( R.string
                                        .caption_no ),
                                new NoButtonListener( this ) );


                break;

            case STYLE_RETRY_CANCEL:

                dialogBuilder.setPositiveButton( resources.getString( R.string
                                .caption_retry ),
                        new RetryOptionListener( this ) )
                        .setNeutralButton( resources.getString( R.string
                                        .caption_cancel ),
                                new CancelOptionListener( this ) );

                break;

            case STYLE_CANCEL_ONLY:

                dialogBuilder.setNeutralButton( resources.getString( R.string
                                .caption_cancel ),
                        new CancelOrDismissListener( this ) );


                break;

            case STYLE_DELETE_EDIT_CANCEL:

                dialogBuilder.setNegativeButton( resources.getString( R.string.caption_delete ),
                        new DeleteListener( this ) )
                        .setPositiveButton( resources.getString( R.string
                                        .caption_edit ),
                                new EditListener( this ) )
                        .setNeutralButton( resources.getString( R.string
                                        .caption_cancel ),
                                new DeleteEditCancelListener( this ) );


                break;

            case STYLE_SAVE_CANCEL:

                dialogBuilder.setPositiveButton( resources.getString( R.string.caption_save ),
                        new SaveListener( this ) )
                        .setNeutralButton( resources.getString( R.string
                                        .caption_cancel ),
                                new SaveCancelListener( this ) );


                break;

            // No bottom buttons are added, so only the title icons or calls to dismiss and hide
            // can close this dialog.
            case STYLE_NO_BUTTON:

                break;
        }

        // The icon handlers are attached regardless of visibility, so the visibility setters only
        // need to toggle the views.
        alertButton.setOnClickListener( new AlertClickListener( this ) );

        folderButton.setOnClickListener( new FolderClickListener( this ) );

        receiptButton.setOnClickListener( new ReceiptClickListener( this ) );

        return dialogBuilder;

    }

    private void initDialog() {
        // Called once from init, so show, hide, dismiss and the setters can use alertDialog as
        // soon as the constructor returns.
        alertDialog = createDialog().create();
    }

    public void show() {
        alertDialog.show();
    }

    /**
     * Forwards a bottom-button choice with this dialog's id and does nothing while no listener is
     * set. Example: Delete on a dialog built with id 7 calls onTypeChanged(7, BUTTON_DELETE).
     */
    public void dispatchButton( DialogOption option ) {

        if ( listener != null ) {
            listener.onTypeChanged( dialogId, option );
        }

    }

    public void setDismissable( boolean dismissable ) {
        this.dismissable = dismissable;
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    /**
     * Stores the flag and, once the buttons exist (they do after construction), shows or hides the
     * receipt icon right away.
     */
    public void setReceiptVisible( boolean receiptVisible ) {

        this.receiptVisible = receiptVisible;

        if ( receiptButton != null ) {

            if ( receiptVisible ) {
                receiptButton.setVisibility( View.VISIBLE );
            } else {
                receiptButton.setVisibility( View.GONE );
            }

        }

    }

    /**
     * Hides the window without dismissing it, so a later show() brings back the same dialog.
     */
    public void hide() {
        alertDialog.hide();
    }

    public void setAlertVisible( boolean alertVisible ) {

        this.alertVisible = alertVisible;

        if ( alertButton != null ) {

            if ( alertVisible ) {
                alertButton.setVisibility( View.VISIBLE );
            } else {
                alertButton.setVisibility( View.GONE );
            }

        }

    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Can override the hidden close icon that STYLE_NO_BUTTON forced at build time, because the
     * button is updated directly.
     */
    public void setCloseVisible( boolean closeVisible ) {

        this.closeVisible = closeVisible;

        if ( closeButton != null ) {

            if ( closeVisible ) {
                closeButton.setVisibility( View.VISIBLE );
            } else {
                closeButton.setVisibility( View.GONE );
            }

        }

    }

    public boolean isShowing() {
        return alertDialog.isShowing();
    }

    /**
     * Consulted by the OK-only and cancel-only button handlers to choose between closing quietly
     * and reporting the press.
     */
    public boolean isDismissable() {
        return dismissable;
    }

    public boolean isReceiptVisible() {
        return receiptVisible;
    }

    public boolean isFolderVisible() {
        return folderVisible;
    }

    public boolean isCloseVisible() {
        return closeVisible;
    }

}
