/*
 * Shows exchange rates as a label grid, a rate grid and an update caption, with the adapters and
 * text taken from the hosting MainActivity. init reads the saved bank index and loads the
 * activity's currency data. It runs from the Activity constructor, or lazily in onCreateView. The
 * refresh button opens a bank menu, and picking a bank calls loadCurrency, which starts a
 * RateGrabTask with that bank's URL and table strings. The task answers through onNameSelected,
 * which either shows a warning or reloads the activity's data and rebinds the rate grid and
 * caption.
 */
package com.dalbetor.calendar.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.CurrencyListAdapter;
import com.dalbetor.calendar.adapter.CurrencyListAdapter2;
import com.dalbetor.calendar.callback.NameSelectListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.dialog.MessageDialog;
import com.dalbetor.calendar.dialog.RateGrabTask;
import com.dalbetor.world.calendar.R;

public class CurrencyFragment extends Fragment implements NameSelectListener {
    MainActivity activity;
    AppSettings preferences;
    private String currencyInfo ;
    /**
     * Read from settings in init and set by CurrencyBankMenuItemListener. loadCurrency maps values
     * 0 to 3 to a bank's URL and table strings.
     */
    int bankIndex;
    private Typeface typeface;
    private CurrencyListAdapter currencyAdapter;
    private CurrencyListAdapter2 labelAdapter;
    private GridView labelGrid, currencyGrid;
    private TextView titleText;
    private RelativeLayout container;
    /**
     * Package-private because the bank popup menu is anchored to it.
     */
    ImageButton refreshButton;
    private RateGrabTask currencyTask;

    public CurrencyFragment() {
    }

    public CurrencyFragment(Activity act) {
        init(act);
    }

    /**
     * Casts the host to MainActivity, so another host type throws ClassCastException.
     * loadCurrencies runs ahead of the getters that read the caption and both adapters.
     */
    private void init(Activity act) {
        this.activity = (MainActivity) act;
        preferences = new AppSettings(act);
        bankIndex = preferences.getIdBank();
        this.activity.loadCurrencies();
        currencyInfo = this.activity.getUpdateText();
        labelAdapter = this.activity.getCurrencyAdapter();
        currencyAdapter = this.activity.getConverterAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is null only when the no-argument constructor made this fragment, so init runs
        // here instead.
        if (this.activity == null) {
            init(getActivity());
        }
        // The font is read on each view creation, so a changed font setting takes effect when the
        // view is rebuilt.
        typeface = new FontSettings(this.activity).getTypeface();
        final View view = inflater.inflate(R.layout.fragment_currency, container, false);
        labelGrid = (GridView) view.findViewById(R.id.grdLabelCurr);
        currencyGrid = (GridView) view.findViewById(R.id.grdCurrency);
        titleText = (TextView) view.findViewById(R.id.txtCurrency);
        this.container = (RelativeLayout) view.findViewById(R.id.relCurrency);
        refreshButton = (ImageButton) view.findViewById(R.id.btnRefresh);
        refreshButton.setBackgroundResource(preferences.getCircleDrawable());
        this.container.setBackgroundResource(preferences.getSelectorDrawable());
        titleText.setTypeface(typeface, Typeface.BOLD);
        titleText.setText(currencyInfo);
        // When the activity returns a null adapter, that grid is left without one.
        if (labelAdapter != null) labelGrid.setAdapter(labelAdapter);
        if (currencyAdapter != null) currencyGrid.setAdapter(currencyAdapter);
        currencyGrid.invalidate();
        // Refresh does not load directly. It opens the bank menu, and choosing a bank triggers
        // loadCurrency.
        refreshButton.setOnClickListener(new CurrencyBankMenuOpenListener(this));
        return view;
    }
    /**
     * With a network, starts a rate fetch for the current bankIndex. Without one, it shows a
     * connection warning with cancel only. It is package-private so the bank menu listener can
     * call it.
     */
    final void loadCurrency() {
        if (preferences.isNetworkAvailable()) {
            try {
                String url = "";
                String table = "";
                // An index outside 0 to 3 matches no case, so the task starts with both strings
                // empty.
                switch (this.bankIndex) {
                    case 0: url = activity.getString(R.string.bi_url);
                            table = activity.getString(R.string.bi_table);
                            break;
                    case 1: url = activity.getString(R.string.bca_url);
                            table = activity.getString(R.string.bca_table);
                            break;
                    case 2: url = activity.getString(R.string.mandiri_url);
                            table = activity.getString(R.string.mandiri_table);
                            break;
                    case 3: url = activity.getString(R.string.bni_url);
                            table = activity.getString(R.string.bni_table);
                            break;
                }
                currencyTask = new RateGrabTask(this.activity, this.bankIndex);
                // The listener is assigned before execute so it is in place before the task can
                // report back.
                currencyTask.listener = this;
                currencyTask.execute(url, table);
            } catch (Exception e) { e.printStackTrace(); }
        } else new MessageDialog(this.activity, 1001,
                this.activity.getString(R.string.caption_warning),
                this.activity.getString(R.string.label_alert_connect), DialogOption.STYLE_CANCEL_ONLY,
                DialogOption.TYPE_WARNING);
    }

    /**
     * Receives the task's result. "error" in any letter case shows a grab-failure warning; any
     * other value reloads the currency data from the activity and rebinds the caption and the rate
     * grid.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onNameSelected(String name) {
        try {
            // A null name throws here and lands in the catch below, so nothing is shown.
            if (name.toLowerCase().equals("error")) {
                new MessageDialog(this.activity, 1001,
                        this.activity.getString(R.string.caption_warning),
                        this.activity.getString(R.string.label_alert_grab),
                        DialogOption.STYLE_CANCEL_ONLY, DialogOption.TYPE_WARNING);
            } else {
                activity.loadCurrencies();
                // Only the rate grid's adapter is replaced; the label grid keeps the adapter bound
                // when the view was created.
                currencyAdapter = activity.getConverterAdapter();
                currencyInfo = activity.getUpdateText();
                // titleText and currencyGrid exist only after onCreateView. Before that they are
                // null, and the exception is absorbed by the catch.
                titleText.setText(currencyInfo);
                currencyGrid.setAdapter(currencyAdapter);
                titleText.invalidate();
                currencyGrid.invalidate();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
