/*
 * Shows a single note, either free text or a list of coloured items, and lets the user view, edit,
 * save, name or delete it, with a banner ad on some builds. onCreate runs the setup helpers in a
 * fixed order and works out the file path from the intent. It then derives the note type from the
 * file extension, reads the file and chooses which views are visible. Dialogs report back through
 * onTypeChanged, keyed by the ids 1000 (name a new note), 8000 (save before leaving) and 9000
 * (confirm delete), and list row buttons report through onIndexChanged. Most methods share
 * filePath, noteType, editMode, content and dataChanged, and a filePath of "" or "new" always
 * means the note has no file yet.
 */
package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalbetor.calendar.adapter.IconAdapter;
import com.dalbetor.calendar.adapter.NoteAdapter;
import com.dalbetor.calendar.callback.IndexChangeListener;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.CustomToast;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.dialog.MessageDialog;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.model.CountdownInfo;
import com.dalbetor.calendar.model.PrayerEntry;
import com.dalbetor.world.calendar.R;
import app.calendar.Country;
import app.calendar2.AdUnitIds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint ("DefaultLocale")
public class NoteActivity extends android.support.v7.app.AppCompatActivity implements TypeChangeListener, IndexChangeListener {
    private Toolbar toolbar;
    private Button titleButton;
    private LinearLayout adContainer, adContainerAlt;
    private LinearLayout mainLayout;
    ListView noteListView;
    private EditText noteContentEdit, fileNameEdit;
    EditText listContentEdit;
    private FrameLayout noteListFrame;
    private ImageButton addListButton, doneButton, cancelButton;
    private LinearLayout addListLayout;
    private AdView adView;
    private AdRequest adRequest;
    private AdUnitIds adUnitResolver;
    private Country adConfig;
    private Typeface typeface;

    Activity activity;
    private Resources res;

    private MenuItem saveItem, editItem, listItem;
    // content holds the text last loaded or saved; for text notes, hasUnsavedChanges compares the
    // editor against it. fileName keeps its extension, and folderPath ends with a slash so
    // fileName can be appended directly.
    private String content, fileName, folderPath;
    // Empty or "new" means the note has not been saved yet; saveOrPromptName then asks for a name
    // and builds the path as folderPath + fileName.
    private String filePath;

    private int bgColor, textColor, buttonColor, toolbarColor;
    private AppSettings settings;

    // True while the note can be changed; it drives the editor's enabled state, the adapter's row
    // tools and which menu items are visible.
    private boolean editMode;
    Spinner spinColor;
    private TextView colorText, textTitle;
    // Row position of the list item being edited, set when its edit button is tapped.
    int editIndex;

    // Raw list of CountdownInfo items, where getName is the item text, getCount the colour index
    // and getLimit the type, matching the JSON keys text, color and type.
    ArrayList arrListText;
    NoteAdapter noteAdapter;

    // Either "text", "list" or "", taken from the intent extras and overridden by the file
    // extension.
    private String noteType = "";
    // Set to "new" by showListMode and to "edit" by onIndexChanged when a row's edit button is
    // tapped.
    String mode = "";
    // Outcome of the last save, read or delete; onBackPressed uses it to choose between returning
    // to MainActivity and the default back behaviour.
    private boolean lastActionIsSuccess;
    boolean dataChanged;
    // Set when the user agrees to save before leaving, so a successful saveToFile returns to
    // MainActivity straight away.
    private boolean close;

    private MessageDialog2 newNoteDialog;

    // Must run before loadColors and bindViews, since both read the settings object created here.
    private void initFields() {
        activity = this;
        settings = new AppSettings(activity);
        res = getResources();
        typeface = new FontSettings(activity).getTypeface();

        editMode			=	false;
        close				=	false;
        content				=	"";
        fileName			=	"";
        filePath			=	"";
        mode				=	"";
    }

    private void loadColors() {
        bgColor				=	settings.getPrimaryLightColor();
        textColor			=	settings.getPrimaryTextColor();
        buttonColor			=	settings.getCircleDrawable();
        toolbarColor		=	settings.getGradientDrawable();
    }

    private void bindViews() {
        toolbar					=	(Toolbar) findViewById(R.id.toolbar);
        titleButton				=	(Button) toolbar.findViewById(R.id.btnTitle);
        mainLayout				=	(LinearLayout) findViewById(R.id.linMain);
        noteListView			=	(ListView) findViewById(R.id.lvwNoteContent);
        noteContentEdit			=	(EditText) findViewById(R.id.txtNoteContent);
        noteListFrame			=	(FrameLayout) findViewById(R.id.fraNoteList);
        addListButton			=	(ImageButton) findViewById(R.id.btnAddList);
        addListLayout			=	(LinearLayout) findViewById(R.id.linAddList);
        listContentEdit			=	(EditText) findViewById(R.id.editListContent);
        spinColor				=	(Spinner) findViewById(R.id.spinColor);
        doneButton				=	(ImageButton) findViewById(R.id.btnDone);
        cancelButton			=	(ImageButton) findViewById(R.id.btnCancel);
        colorText				=	(TextView) findViewById(R.id.txtLabelColor);
        textTitle				=	(TextView) findViewById(R.id.txtLabelText);

        // The screen type decides whether the ad goes below the content or into the toolbar
        switch (settings.getScreenType()) {
            case 22:
                adContainer = (LinearLayout) findViewById(R.id.linAdMob);
                adContainerAlt = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                break;
            case 32:
                adContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                adContainerAlt = (LinearLayout) findViewById(R.id.linAdMob);
                break;
            case 42:
                adContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                adContainerAlt = (LinearLayout) findViewById(R.id.linAdMob);
                break;
            default:
                adContainer = (LinearLayout) findViewById(R.id.linAdMob);
                adContainerAlt = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                break;
        }
        adContainerAlt.setVisibility(View.GONE);
    }

    // The platform title is hidden because titleButton shows the note name instead.
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24);
    }

    // A note without a path first needs a name. The dialog id 1000 routes the OK press to
    // onTypeChanged, which builds the path and then calls saveToFile. An existing file is
    // overwritten directly.
    private void saveOrPromptName() {
        final NoteActivity me = NoteActivity.this;
        if (filePath.equals("") || filePath.equals("new")) {
            if (newNoteDialog != null) {
                newNoteDialog = null;
            }
            newNoteDialog = new MessageDialog2(activity, 1000,
                    res.getString(R.string.caption_new_note),
                    R.drawable.ic_receipt_white,
                    R.layout.dialog_new_note, DialogOption.STYLE_OK_CANCEL);
            newNoteDialog.setCloseVisible(true);
            newNoteDialog.listener = me;
            // The name field is captured before show() so that onTypeChanged can read it once the
            // user confirms.
            fileNameEdit = (EditText) newNoteDialog.getContentView().findViewById(R.id.editFileName);
            newNoteDialog.show();
        } else {
            saveToFile();
        }
    }

    // The prompt shows the name without its extension, so "shopping.inolist" becomes "shopping".
    // Dialog id 9000 sends the answer to onTypeChanged, which calls deleteFile on yes. A file that
    // no longer exists only produces a toast.
    private void confirmDelete() {
        final NoteActivity me = NoteActivity.this;
        File oldFile = new File(filePath);
        if (oldFile.exists()) {
            String noteName = fileName;
            if (filePath.endsWith("inotext")) {
                noteName = fileName.replace(".inotext", "");
            } else if (filePath.endsWith("inolist")) {
                noteName = fileName.replace(".inolist", "");
            }
            MessageDialog deleteDialog = new MessageDialog(activity, 9000, res.getString(R.string.caption_delete),
                    res.getString(R.string.caption_delete_confirm) + " " + "\"" + noteName + "\"" + "?",
                    DialogOption.STYLE_YES_NO, DialogOption.TYPE_QUESTION);
            deleteDialog.callback = me;
        } else {
            new CustomToast(activity, activity.getString(R.string.caption_file_not_found),
                    R.drawable.ic_delete_white);
        }
    }

    // After a successful delete, filePath is cleared so a later save is treated as a new note and
    // asks for a name. lastActionIsSuccess is set so that back goes to MainActivity.
    private void deleteFile() {
        File fileToDelete = new File(filePath);
        if (fileToDelete.exists()) {
            if (fileToDelete.delete()) {
                new CustomToast(activity, activity.getString(R.string.caption_delete_success),
                        R.drawable.ic_delete_white);
                lastActionIsSuccess = true;
                filePath = "";
                dataChanged = false;
            } else {
                new CustomToast(activity, activity.getString(R.string.caption_delete_fail),
                        R.drawable.ic_delete_white);
                lastActionIsSuccess = false;
            }
        }
    }

    // Passes the extra "noshowdialog" = 1 to MainActivity, then finishes this activity so it is
    // not left on the back stack.
    private void returnToMain() {
        Intent backIntent = new Intent(this, MainActivity.class);
        backIntent.putExtra("noshowdialog", 1);
        NavUtils.navigateUpTo(activity, backIntent);
        finish();
    }

    // The dialog is shown here as a side effect whenever true is returned, so callers only
    // navigate away on false. List notes rely on dataChanged alone, while text notes also compare
    // the editor text with content.
    private boolean hasUnsavedChanges() {
        if (dataChanged) {
            showSaveConfirm();
            return true;
        } else if (noteType.equals("text") && (!content.equals(noteContentEdit.getText().toString()))) {
            showSaveConfirm();
            return true;
        }
        return false;
    }

    // Id 8000 routes the yes/no answer to onTypeChanged. The message is formatted with the current
    // fileName.
    private void showSaveConfirm() {
        MessageDialog saveDialog = new MessageDialog(activity, 8000, res.getString(R.string.caption_save),
                res.getString(R.string.caption_change_confirm, fileName),
                DialogOption.STYLE_YES_NO, DialogOption.TYPE_QUESTION);
        saveDialog.callback = NoteActivity.this;
    }

    // ---- File I/O ----

    private void saveToFile() {
        try {
            // content is refreshed from the editor or the list before writing, so it always
            // matches what is on disk after success. A list with no items builds to "", which
            // leaves an empty file.
            if (noteType.equals("text")) {
                content = noteContentEdit.getText().toString();
            } else if (noteType.equals("list")) {
                content = buildListJson();
            }
            File textFile = new File(filePath);
            // createNewFile leaves an existing file alone, and FileOutputStream then truncates it,
            // so the old contents are fully replaced by content.
            textFile.createNewFile();
            FileOutputStream textStream = new FileOutputStream(textFile);
            OutputStreamWriter textWriter = new OutputStreamWriter(textStream);
            textWriter.append(content);
            textWriter.close();
            textStream.close();

            noteContentEdit.setEnabled(editMode);

            // Saving ends editing for text notes. List notes keep their current editMode and only
            // swap the list and edit items to match it. These menu items come from
            // onCreateOptionsMenu.
            if (noteType.equals("text")) {
                editMode = false;
                editItem.setVisible(editMode ? false : true);
                saveItem.setVisible(editMode);
            } else {
                saveItem.setVisible(true);
                if (editMode) {
                    listItem.setVisible(true);
                    editItem.setVisible(false);
                } else {
                    listItem.setVisible(false);
                    editItem.setVisible(true);
                }
            }

            noteContentEdit.setEnabled(editMode);

            new CustomToast(activity, activity.getString(R.string.caption_save_success),
                    R.drawable.ic_save_white);

            String shortFileName = "";
            String checkTo = "";
            // Only the last dot-separated part is compared, so "trip.v2.inotext" gives the title
            // "trip.v2", and a name with another extension is shown in full.
            String[] arrFileName = fileName.split("\\.");
            checkTo = arrFileName[arrFileName.length - 1].toLowerCase();

            shortFileName = fileName;
            if (checkTo.equals("inotext") || checkTo.equals("inolist")) {
                shortFileName = fileName.replace("." + checkTo, "");
            }

            titleButton.setText(shortFileName);
            lastActionIsSuccess = true;
            dataChanged = false;
            // close is only set by the save-before-leaving dialog, so a normal save stays on this
            // screen.
            if (close) {
                returnToMain();
            }

        } catch (Exception e) {
            lastActionIsSuccess = false;
        }
    }

    // Builds the JSON by hand, one item per line. Two items give {"data":[\n\t{"text":"Milk",
    // "color":3, "type":0}\n\t,{"text":"Eggs", "color":5, "type":0}\n]}. JSONObject.quote escapes
    // the text, and the keys match those readListFile parses. An empty or null list returns "".
    private String buildListJson() {
        String listContent = "";
        if (arrListText != null && arrListText.size() > 0) {
            String listRows = "";
            for (int i = 0; i < arrListText.size(); i++) {
                CountdownInfo currentItem = (CountdownInfo) arrListText
                        .get(i);
                String itemBlock;
                String separator = i == 0 ? "\n\t{" : "\n\t,{";
                String itemText = JSONObject.quote(currentItem.getName());
                String itemColor = String.valueOf(currentItem.getCount());
                String itemType = String.valueOf(currentItem.getLimit());
                itemBlock = separator + "\"text\":" + itemText + ", \"color\":" + itemColor
                        + ", \"type\":" + itemType + "}";
                listRows += itemBlock;
            }
            listContent = "{\"data\":[" + listRows;
            listContent += "\n]}";
        }
        return listContent;
    }

    // Lines are joined with "\n" and the result is trimmed, so leading and trailing blank lines
    // and spaces are dropped. An empty path, a missing file or a read error returns "".
    private String readTextFile(String path) {
        String text = "";
        try {
            if (!path.equals("")) {
                File textFile = new File(path);
                if (textFile.exists()) {
                    FileInputStream textStream = new FileInputStream(textFile);
                    BufferedReader textReader = new BufferedReader(
                            new InputStreamReader(textStream));
                    String line;
                    while ((line = textReader.readLine()) != null) {
                        text += (line + "\n");
                    }
                    text = text.trim();
                    textReader.close();
                    dataChanged = false;
                }
            }
        } catch (Exception e) {
            lastActionIsSuccess = false;
        }
        return text;
    }

    // Reads the raw file the same way as readTextFile, then parses it and rebuilds arrListText and
    // the adapter. The raw text is returned so it can be kept in content.
    private String readListFile(String path) {
        String content = "";
        try {
            if (!path.equals("")) {
                File listFile = new File(path);
                if (listFile.exists()) {
                    FileInputStream listStream = new FileInputStream(listFile);
                    BufferedReader listReader = new BufferedReader(
                            new InputStreamReader(listStream));
                    String line;
                    while ((line = listReader.readLine()) != null) {
                        content += (line + "\n");
                    }
                    content = content.trim();
                    listReader.close();
                }
            }
        } catch (Exception e) {
            lastActionIsSuccess = false;
        }

        // An empty or unreadable file leaves arrListText and the adapter as they were.
        boolean validContent = !content.equals("");

        if (validContent) {
            try {
                JSONObject rootObject = new JSONObject(content);
                JSONArray dataArray = rootObject.getJSONArray("data");
                int count = dataArray.length();

                // The list is replaced before parsing. A JSON error partway through keeps the
                // items already read, and they are still shown below.
                arrListText = new ArrayList<CountdownInfo>();

                for (int i = 0; i < count; i++) {

                    String nTitle = dataArray.getJSONObject(i).getString("text");
                    int nColor = dataArray.getJSONObject(i).getInt("color");
                    int nType = dataArray.getJSONObject(i).getInt("type");

                    arrListText.add(new CountdownInfo(nTitle, nColor, nType));
                }
                dataChanged = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is only attached when at least one item was read, and it starts with row
            // tools matching the current editMode.
            if (arrListText != null && arrListText.size() > 0) {
                noteAdapter = new NoteAdapter(activity, arrListText, editMode);
                noteAdapter.listener = this;
                noteListView.setAdapter(noteAdapter);
                noteListView.invalidate();
            }
        }
        return content;
    }

    // ---- Ads ----

    private void setupAds() {
        // Ads are only set up when the package name does not end with "pro". In that case the ad
        // unit comes from the calendar type in the settings and the ad view is added to the chosen
        // container. Otherwise that container is hidden.
        final NoteActivity me = NoteActivity.this;
        String packageName = me.activity.getPackageName();
        me.adConfig = me.settings.getCalendarType();

        if (!packageName.endsWith("pro")) {
            me.adConfig = me.settings.getCalendarType();
            me.adUnitResolver = new AdUnitIds(me.adConfig);
            String adUnitId = me.adUnitResolver.getBannerAdUnit();

            me.adContainer.setVisibility(View.VISIBLE);
            me.adView = new AdView(me.activity);
            me.adView.setAdUnitId(adUnitId);
            me.adView.setPadding(0, 0, 0, 0);

            AdSize adSize = me.getAdSize();
            me.adView.setAdSize(adSize);

            me.adRequest = new AdRequest.Builder().a();
            me.adView.a(me.adRequest);
            me.adContainer.addView(me.adView);
        } else {
            me.adContainer.setVisibility(View.GONE);
        }
    }

    // Screen types other than those listed keep the default size set at the start.
    private AdSize getAdSize() {
        int screen = settings.getScreenType();
        AdSize adSize = AdSize.a;
        switch (screen) {
            case 21:
                adSize = AdSize.a;
                break;
            case 22:
                adSize = AdSize.g;
                break;
        }
        return adSize;
    }

    // Opens the list with row tools visible and the add form hidden. The menu items must already
    // exist, because they are used without null checks here.
    final void showListEditor() {
        final NoteActivity me = NoteActivity.this;
        me.editMode = true;
        me.listContentEdit.setText("");
        me.noteListFrame.setVisibility(View.VISIBLE);
        me.addListLayout.setVisibility(View.GONE);
        if (me.noteAdapter != null) {
            me.noteAdapter.setShowTools(true);
            me.noteAdapter.notifyDataSetChanged();
        }
        me.listItem.setVisible(true);
        me.saveItem.setVisible(true);
        me.editItem.setVisible(false);
    }

    // Shows the add-item form in "new" mode. The null checks are needed because onCreate calls
    // this for new list notes before onCreateOptionsMenu has created the menu items.
    // onCreateOptionsMenu later applies the same visibility from editMode.
    final void showListMode() {
        final NoteActivity me = NoteActivity.this;
        me.mode = "new";
        me.editMode = true;
        if (me.listItem != null)
            me.listItem.setVisible(true);
        if (me.saveItem != null)
            me.saveItem.setVisible(true);
        if (me.editItem != null)
            me.editItem.setVisible(false);
        me.noteListFrame.setVisibility(View.GONE);
        me.addListLayout.setVisibility(View.VISIBLE);
    }

    // The colour fields hold resource ids loaded by loadColors, so they are applied with
    // setBackgroundResource. textColor is used directly as a colour value.
    private void applyColors() {
        toolbar.setBackgroundResource(toolbarColor);
        mainLayout.setBackgroundResource(bgColor);
        titleButton.setTypeface(typeface);

        noteListFrame.setBackgroundResource(bgColor);
        cancelButton.setBackgroundResource(buttonColor);
        doneButton.setBackgroundResource(buttonColor);
        noteContentEdit.setTextColor(textColor);
        addListButton.setBackgroundResource(buttonColor);
        toolbar.invalidate();
        colorText.setTypeface(typeface);
        textTitle.setTypeface(typeface);
        adContainer.setBackgroundResource(toolbarColor);
    }

    @Override
    public void onIndexChanged(int index, int id) {
        switch (id) {
            case R.id.btnEditList:
                editIndex = index;
                mode = "edit";
                noteListFrame.setVisibility(View.GONE);
                addListLayout.setVisibility(View.VISIBLE);
                if (arrListText != null) {
                    CountdownInfo selItem = (CountdownInfo) arrListText
                            .get(editIndex);
                    // The spinner position equals the colour index, because onCreate fills it with
                    // 14 entries in order 0 to 13.
                    spinColor.setSelection(selItem.getCount());
                    listContentEdit.setText(selItem.getName());
                }
                break;
            case R.id.btnDeleteList:
                // The size check ignores taps on rows that are already gone. The adapter is
                // refreshed so the row disappears at once.
                if (arrListText != null && arrListText.size() > index) {
                    arrListText.remove(index);
                    if (noteAdapter != null) {
                        noteAdapter.notifyDataSetChanged();
                        noteListView.invalidate();
                    }
                }
                break;
        }
    }

    @Override
    public void onTypeChanged(int id, DialogOption result) {
        switch (id) {
            case 1000:
                switch (result) {
                    case BUTTON_OK:
                        // The extension follows noteType, so the name "groceries" for a list
                        // becomes fileName "groceries.inolist" inside folderPath. With an empty
                        // noteType, no extension is added.
                        String name = fileNameEdit.getText().toString();
                        String ext = "";
                        if (noteType.equals("text")) {
                            ext = ".inotext";
                        } else if (noteType.equals("list")) {
                            ext = ".inolist";
                        }
                        fileName = name + ext;
                        filePath = folderPath + fileName;
                        saveToFile();
                        newNoteDialog.dismiss();
                        break;
                    default:
                        newNoteDialog.dismiss();
                        break;
                }
                break;
            case 8000:
                switch (result) {
                    case BUTTON_YES:
                        // Setting close makes a successful save return to MainActivity. A note
                        // that has never been saved first goes through the naming dialog, so the
                        // return happens only after the name is confirmed.
                        final NoteActivity me = NoteActivity.this;
                        me.close = true;
                        me.saveOrPromptName();
                        break;
                    default:
                        // Declining leaves without saving the changes.
                        returnToMain();
                        break;
                }
                break;
            case 9000:
                switch (result) {
                    case BUTTON_YES:
                        deleteFile();
                        if (newNoteDialog != null) {
                            newNoteDialog.dismiss();
                        }
                        break;
                    default:
                        if (newNoteDialog != null) {
                            newNoteDialog.dismiss();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When hasUnsavedChanges is true, a dialog is already showing and the back press is
        // consumed. Otherwise a successful last action returns to MainActivity.
        final NoteActivity me = NoteActivity.this;
        if (!me.hasUnsavedChanges()) {
            if (me.lastActionIsSuccess) {
                me.returnToMain();
            } else {
                super.onBackPressed();
            }
        }
    }

    // Life cycle methods below

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

        // Initialize all fields first
        initFields();
        loadColors();
        bindViews();
        setupToolbar();
        applyColors();

        Bundle bd = getIntent().getExtras();
        final NoteActivity me = NoteActivity.this;
        filePath = "";
        noteType = "";
        mode = "";
        String fTitle = me.activity.getString(R.string.caption_new_note);
        String storagePath = me.settings.getDalbetorPath();
        String path = "";
        Intent lIntent = getIntent();
        // The intent's data URI gives the path when the note is opened from a file. However, when
        // extras are present, their "path" value replaces it, becoming "" if absent.
        if (lIntent != null) {
            Uri uri = lIntent.getData();
            if (uri != null) {
                path = uri.getPath();
                filePath = path;
            } else {
                filePath = "";
            }
        } else {
            filePath = "";
        }
        if (bd != null) {
            noteType = bd.getString("type");
            String datePath = bd.getString("date");
            filePath = bd.getString("path") == null ? "" : bd.getString("path");
            String bundleFile = bd.getString("file") == null ? "" : bd.getString("file");

            // The extension sets both the title and the type: inotext and txt map to text, inolist
            // and lst to list. For example, "diary.txt" gives the title "diary" and the type text.
            // Other extensions keep the full name and the type from the extras.
            if (!bundleFile.equals("") && !bundleFile.equals("new")) {
                fileName = bundleFile;
                String[] arrFileName = fileName.split("\\.");
                String extension = arrFileName[arrFileName.length - 1]
                        .toLowerCase();
                if (extension.equals("inotext")) {
                    fTitle = fileName.replace("." + extension, "");
                    noteType = "text";
                } else {
                    fTitle = fileName;
                }
                if (extension.equals("inolist")) {
                    fTitle = fileName.replace("." + extension, "");
                    noteType = "list";
                }
                if (extension.equals("txt")) {
                    fTitle = fileName.replace("." + extension, "");
                    noteType = "text";
                }
                if (extension.equals("lst")) {
                    fTitle = fileName.replace("." + extension, "");
                    noteType = "list";
                }
            }

            // A new note is stored under the settings storage path plus the "date" extra, for
            // example base + "/" + date + "/". The folder is created if it is missing, and
            // folderPath is cleared if that throws.
            boolean useBasePath = me.filePath.equals("") || me.filePath.equals("new");
            if (useBasePath) {
                me.folderPath = storagePath + "/" + datePath + "/";
                Log.i("strFolderPath", me.folderPath);

                try {
                    File folder = new File(folderPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                        Log.i("mkdirs", "mkdirs");
                    } else {
                        Log.i("exists", folder.getPath());
                    }
                    folder.getPath();
                } catch (Exception e) {
                    folderPath = "";
                    e.printStackTrace();
                }
            }
        }

        boolean invalidFilePath = me.filePath.equals("") || me.filePath.equals("new");
        // A real path overrides noteType again from its ending, then loads the file. The file name
        // is taken from the part after the last "/".
        if (!invalidFilePath) {
            if (filePath.endsWith("inotext")) {
                noteType = "text";
            } else if (filePath.endsWith("inolist")) {
                noteType = "list";
            } else if (filePath.endsWith("txt")) {
                noteType = "text";
            } else if (filePath.endsWith("lst")) {
                noteType = "list";
            }
            if (me.noteType.equals("text")) {
                me.content = me.readTextFile(me.filePath);
                me.noteContentEdit.setEnabled(me.editMode);
                me.noteContentEdit.setText(me.content);
            } else if (me.noteType.equals("list")) {
                me.content = me.readListFile(me.filePath);
            }

            try {
                me.fileName = me.filePath.substring(me.filePath.lastIndexOf("/") + 1, me.filePath.length());
                fTitle = me.fileName;
                if (me.noteType.equals("text")) {
                    fTitle = fTitle.replace(".inotext", "");
                    fTitle = fTitle.replace(".txt", "");
                } else if (me.noteType.equals("list")) {
                    fTitle = fTitle.replace(".inolist", "");
                    fTitle = fTitle.replace(".lst", "");
                }
            } catch (Exception e) {
                me.folderPath = "";
                e.printStackTrace();
            }
        }
        // With no known type, neither view is switched and only the title is set.
        boolean isEmpty = me.noteType.equals("");
        if (!isEmpty) {
            if (me.noteType.equals("text")) {
                fTitle = fTitle.replace(".inotext", "");
                fTitle = fTitle.replace(".txt", "");
                me.noteListFrame.setVisibility(View.GONE);
                me.noteContentEdit.setVisibility(View.VISIBLE);
            } else if (me.noteType.equals("list")) {
                fTitle = fTitle.replace(".inolist", "");
                fTitle = fTitle.replace(".lst", "");
                me.noteListFrame.setVisibility(View.VISIBLE);
                me.noteContentEdit.setVisibility(View.GONE);
            }

            boolean isNewNote = me.filePath.equals("") || me.filePath.equals("new");
            // A new text note opens ready for typing, while a new list note opens the add-item
            // form through showListMode.
            if (isNewNote) {
                if (me.noteType.equals("text")) {
                    me.editMode = true;
                    me.content = "";
                    me.noteContentEdit.setText("");
                    me.noteContentEdit.setEnabled(true);
                } else if (me.noteType.equals("list")) {
                    me.showListMode();
                }
            }
        }
        me.titleButton.setText(fTitle);
        // Fills the colour spinner with 14 entries whose positions 0 to 13 are the colour indices
        // stored in list items.
        ArrayList colorList = new ArrayList();
        for (int i = 0; i < 14; i++) {
            colorList.add(new PrayerEntry(i, i));
        }
        IconAdapter iconAdapter = new IconAdapter(activity, colorList);
        spinColor.setAdapter(iconAdapter);

        noteListView
                .setOnItemClickListener(new NoteItemClickListener(this));
        addListButton
                .setOnClickListener(new NoteActionClickListener(this));
        cancelButton
                .setOnClickListener(new NoteCloseClickListener(this));
        doneButton.setOnClickListener(new NoteSaveClickListener(this));

        // Ads are set up last, after bindViews has chosen adContainer.
        me.setupAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.note, menu);
        saveItem = menu.findItem(R.id.action_save);
        editItem = menu.findItem(R.id.action_edit);
        listItem = menu.findItem(R.id.action_list);

        if (noteType.equals("text")) {
            saveItem.setVisible(editMode);
            editItem.setVisible(!editMode);
            listItem.setVisible(false);
        } else if (noteType.equals("list")) {
            saveItem.setVisible(true);
            listItem.setVisible(editMode);
            editItem.setVisible(!editMode ? true : false);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The ad view is only told about this lifecycle event when the package is not the fixed
        // pro package name and an ad view was created.
        final NoteActivity me = NoteActivity.this;
        super.onDestroy();
        try {
            if (!me.activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
                if (me.adView != null) {
                    me.adView.a();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final NoteActivity me = NoteActivity.this;
        int id = item.getItemId();

        if (id == R.id.action_save) {
            me.saveOrPromptName();
            return true;
        } else if (id == R.id.action_delete) {
            me.confirmDelete();
            return true;
        } else if (id == R.id.action_edit) {
            me.saveItem.setVisible(true);
            me.editItem.setVisible(false);
            if (me.noteType.equals("list"))
                me.listItem.setVisible(true);
            me.editMode = true;
            me.noteContentEdit.setEnabled(me.editMode);
            if (me.noteAdapter != null) {
                me.noteAdapter.setShowTools(me.editMode);
                me.noteAdapter.notifyDataSetChanged();
                me.noteListView.invalidate();
            }
            return true;
        } else if (id == R.id.action_list) {
            me.editMode = false;
            me.listItem.setVisible(false);
            me.editItem.setVisible(true);
            if (me.noteAdapter != null) {
                me.noteAdapter.setShowTools(me.editMode);
                me.noteAdapter.notifyDataSetChanged();
                me.noteListView.invalidate();
            }
            return true;
        } else if (id == android.R.id.home) {
            if (!me.hasUnsavedChanges()) {
                me.returnToMain();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Same package and null checks as onDestroy, passing the pause on to the ad view.
        final NoteActivity me = NoteActivity.this;
        super.onPause();
        try {
            if (!me.activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
                if (me.adView != null) {
                    me.adView.b();
                }
            }
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Same package and null checks as onPause, passing the resume on to the ad view.
        final NoteActivity me = NoteActivity.this;
        super.onResume();
        try {
            if (!me.activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
                if (me.adView != null) {
                    me.adView.c();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
