/*
 * Shows an about screen with contact and donation details in a sectioned list, and compares the
 * installed version with the one on the store page. checkForUpdate reads the installed
 * versionName, shows a progress dialog and starts PlayStorePageTask with this fragment as its
 * listener. The page HTML comes back through onLabelChosen, which parses the version with Jsoup
 * and shows either a toast or an update prompt. The prompt's OK button returns through
 * onTypeChanged and opens the store listing. currentVersion, latestVersion and progressDialog are
 * shared across these steps, so onLabelChosen depends on checkForUpdate having run first.
 */
package com.dalbetor.calendar.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalbetor.calendar.adapter.SectionedAdapter;
import com.dalbetor.calendar.callback.LabelChooseListener;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.CustomToast;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.MessageDialog;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.dialog.PlayStorePageTask;
import com.dalbetor.world.calendar.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DefaultFragment extends android.support.v4.app.Fragment implements TypeChangeListener, LabelChooseListener {

    private List bankInfo;
    private SectionedAdapter sectionList;
    Activity activity;
    AppSettings settings;
    private ListView listView;
    private List contactInfo;
    private String latestVersion;
    private String responseHtml;
    private MessageDialog2 progressDialog;
    String packageName;
    private String currentVersion;


    /**
     * The no-argument constructor lets the framework recreate the fragment. The fields are filled
     * in later by onAttach.
     */
    public DefaultFragment() {
    }

    /**
     * Sets up activity, settings and packageName immediately, so onAttach skips init.
     */
    public DefaultFragment(Activity activity) {
        init(activity);
    }

    private void init(Activity activity) {
        this.activity = activity;
        this.settings = new AppSettings(activity);
        this.packageName = activity.getPackageName();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // init runs only when no activity has been set yet, which means the fragment was built
        // with the no-argument constructor.
        if (this.activity == null) {
            init(activity);
        }
    }

    /**
     * Needs activity and settings from init. Without a network it only shows a warning toast.
     * latestVersion starts equal to the installed version and is replaced only when the page is
     * parsed. Any exception, such as a missing package, is printed and swallowed.
     */
    final void checkForUpdate() {

        try {
            if(this.settings.isNetworkAvailable()) {
                this.packageName = activity.getPackageName();
                this.currentVersion = activity.getPackageManager().getPackageInfo(this.packageName, 0).versionName;
                this.latestVersion = this.currentVersion;
                this.fetchUpdateInfo();
            } else {
                new CustomToast(activity,
                        activity.getString(R.string.label_alert_connect),
                        R.drawable.ic_warning_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress dialog stays on screen until onLabelChosen hides it. The task is started with a
     * single empty string argument.
     */
    private void fetchUpdateInfo() {
        try {
            this.progressDialog = new MessageDialog2(activity,
                    1000,
                    activity.getResources().getString(R.string.caption_process),
                    activity.getResources().getString(R.string.label_splash_grab));
            this.progressDialog.show();
            PlayStorePageTask playstorePageTask = new PlayStorePageTask(activity);
            playstorePageTask.listener = this;
            playstorePageTask.execute(new String[]{""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a fixed web page through ACTION_VIEW, with FLAG_ACTIVITY_NEW_TASK added to the intent.
     */
    final void openBlog() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("http://blog.developer.example/kalender-indonesia-mobile/"));
        startActivity(intent);
    }

    /**
     * Builds one row map for the SimpleAdapters. The TITLE and CAPTION keys must match the
     * from-arrays used in onCreateView.
     */
    private Map createEntry(String title, String caption) {
        HashMap item = new HashMap();
        item.put("TITLE", title);
        item.put("CAPTION", caption);
        return item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_about, container, false);
        ImageButton rateButton = (ImageButton) fragmentView.findViewById(R.id.btnRate);
        ImageButton checkButton = (ImageButton) fragmentView.findViewById(R.id.btnCheck);
        ImageButton logoButton = (ImageButton) fragmentView.findViewById(R.id.imgLogo);
        listView = (ListView) fragmentView.findViewById(R.id.lvwAbout);
        checkButton.setBackgroundResource(settings.getCircleDrawable());
        rateButton.setBackgroundResource(settings.getCircleDrawable());
        // Both lists are rebuilt on every onCreateView, so recreating the view does not duplicate
        // rows.
        this.contactInfo = new LinkedList();
        this.bankInfo = new LinkedList();
        this.contactInfo.add(this.createEntry(this.activity.getString(R.string.caption_full_name), "Alex Sample"));
        this.contactInfo.add(this.createEntry(this.activity.getString(R.string.caption_email), "contact@developer.example"));
        this.contactInfo.add(this.createEntry(this.activity.getString(R.string.caption_web), "www.developer.example"));
        this.bankInfo.add(this.createEntry(this.activity.getString(R.string.caption_bank_name), "Example Bank Branch"));
        this.bankInfo.add(this.createEntry(this.activity.getString(R.string.caption_bank_account_name), "Alex Sample"));
        this.bankInfo.add(this.createEntry(this.activity.getString(R.string.caption_bank_account_number), "000-0000-000"));
        this.bankInfo.add(this.createEntry(this.activity.getString(R.string.caption_paypal), "donation@developer.example"));
        // A blank TITLE and CAPTION row is added as the last donation entry.
        this.bankInfo.add(this.createEntry("", ""));
        sectionList = new SectionedAdapter(this.activity);
        // The keys map crosswise: TITLE fills tvwComplexCaption and CAPTION fills tvwComplexTitle.
        // The label therefore appears in the caption view and the value in the title view.
        sectionList.addSection(this.activity.getString(R.string.caption_creator), new SimpleAdapter(this.activity, this.contactInfo, R.layout.list_complex_daily, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
        sectionList.addSection(this.activity.getString(R.string.caption_donation), new SimpleAdapter(this.activity, this.bankInfo, R.layout.list_complex_daily, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
        if (this.sectionList != null) {
            listView.setAdapter(this.sectionList);
            listView.invalidate();
        }
        // Each click listener class is constructed with this fragment.
        logoButton.setOnClickListener(new ToolActionClickListener(this));
        rateButton.setOnClickListener(new MarketLinkClickListener(this));
        checkButton.setOnClickListener(new CalcClickListener(this));
        return fragmentView;
    }

    @Override
    public void onTypeChanged(int dialogId, DialogOption type) {
        switch (dialogId) {
            case 1001:
                switch (type) {
                    case BUTTON_OK:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id="+packageName));
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onLabelChosen(String responseHtml) {

        this.responseHtml = responseHtml;

        try {
            if (!this.responseHtml.equals("")) {
                // Read the published version from the store page
                Document doc = Jsoup.parseBodyFragment(this.responseHtml);
                Element inf = doc.body();
                Elements list = inf.select("div[itemprop=softwareVersion]");
                this.latestVersion = list.get(0).text();
                if (!this.currentVersion.trim().equals(this.latestVersion.trim())) {
                    String message = this.activity.getString(R.string.caption_new_version_Available)
                            .concat(" (")
                            .concat(this.activity.getString(R.string.caption_your_version))
                            .concat(" ")
                            .concat(this.currentVersion)
                            .concat(", ")
                            .concat(this.activity.getString(R.string.caption_curr_version))
                            .concat(" ")
                            .concat(this.latestVersion)
                            .concat(")");
                    MessageDialog messageDialog = new MessageDialog(this.activity,
                            1001,
                            this.activity.getString(R.string.caption_information),
                            message,
                            DialogOption.STYLE_OK_CANCEL,
                            DialogOption.TYPE_INFORMATION);
                    // The callback is this fragment, whose onTypeChanged handles id 1001.
                    messageDialog.callback = this;
                } else {
                    new CustomToast(this.activity,
                            this.activity.getString(R.string.caption_is_newer),
                            R.drawable.ic_info_white);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.progressDialog.hide();
    }

}
