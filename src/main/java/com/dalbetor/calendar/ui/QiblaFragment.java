/*
 * Drives a qibla compass screen. It reads a saved region and declination from settings, computes
 * the qibla bearing and distance, and turns a dial and an arrow as heading readings arrive. A
 * location can come from GPS: a place query fills in region details and opens an editable dialog,
 * and confirming that dialog saves a station, stores the declination and refreshes the bearing.
 * init must run before any view or dialog work, because it sets the activity, settings, resources
 * and captions that later methods read. The orientation listener is registered on request and
 * unregistered on pause and destroy.
 */
package com.dalbetor.calendar.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.dialog.GpsLocationService;
import com.dalbetor.calendar.dialog.MessageDialog;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.dialog.PlaceQueryTask;
import com.dalbetor.calendar.callback.DetailsSaveListener;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.world.calendar.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import app.calendar.db.DataStore;
import app.calendar2.DateUtils;
import lib.calendar.core.util.QiblaCalculator;

public class QiblaFragment extends Fragment implements TypeChangeListener, DetailsSaveListener {
    /**
     * This class never assigns these two fields; registerSensor and the lifecycle callbacks skip
     * all sensor work while sensorManager is null.
     */
    ShakeSensorListener sensorListener;
    SensorManager sensorManager;
    private AppSettings settings;
    MainActivity activity;
    private DataStore database;
    private GpsLocationService locator;
    private MessageDialog2 progressDialog;
    private MessageDialog2 gpsDialog;
    private PlaceQueryTask gpsTask;
    private QiblaCalculator qibla;

    /**
     * Target bearing in degrees after the declination is subtracted; rotateCompass compares every
     * heading against it.
     */
    private float qiblaAngle;
    private float arrowAngle;

    private double latitude;
    private double longitude;
    private double distance;

    private ImageView arrowImage;

    private TextView headingText;
    private TextView passText;
    private TextView degreeText;
    private TextView distanceText;

    private String regionName;
    private String regionId;
    private String latitudeText;
    private String longitudeText;

    private EditText latitudeInput;
    private EditText longitudeInput;
    private EditText regionNameInput;
    private EditText regionIdInput;

    /**
     * Holds the declination read from settings as decimal degrees; showRegionDialog reuses it as
     * scratch for the fractional part while splitting it.
     */
    private float declination;
    /**
     * Angle where the last dial animation ended, so the next one starts there instead of jumping
     * back to zero.
     */
    private float currentRotation = 0;

    private EditText declinationDegreeInput;
    private EditText declinationMinuteInput;

    private String degreeCaption;
    private String positionCaption;
    private String qiblaCaption;
    private String correctCaption;

    ImageButton playButton;
    ImageButton stopButton;
    private ImageButton settingsButton;

    private ImageView backgroundImage;

    private Spinner timezoneSpinner;
    private Spinner plusMinusSpinner;

    /**
     * Timezone offsets in hours, including half and three-quarter hours. A timezone spinner
     * position is used directly as an index here, so the entries must stay in the spinner's order.
     */
    private double[] timezones = new double[]{-11, -10, -8, -7, -6, -5, -4.5, -4, -3, -2.5, -2, -1, 0, 1, 2, 3, 4, 4.5, 5, 5.5, 5.75, 6, 6.5, 7, 8, 9, 9.5, 10, 11, 12, 13};
    private double timezone;

    private Resources resources;

    private Typeface typeface;

    /**
     * Last matched or selected spinner position; it keeps its previous value when no entry matches
     * the current offset.
     */
    private int timezoneIndex = 0;

    LinearLayout bottomContainer;
    LinearLayout topContainer;

    /**
     * The public no-argument constructor lets the framework recreate the fragment; init then runs
     * from onAttach.
     */
    public QiblaFragment() {
    }

    /**
     * Initialises eagerly, so the later onAttach skips a second init.
     */
    public QiblaFragment(Activity activity) {
        init(activity);
    }

    /**
     * Casts to MainActivity, so any other host activity throws ClassCastException. The captions
     * loaded here are reused on every rotateCompass call.
     */
    private void init(Activity activity) {
        this.activity = (MainActivity) activity;
        this.settings = new AppSettings(activity);
        this.resources = activity.getResources();
        this.database = new DataStore(activity);

        FontSettings setting = new FontSettings(activity);

        this.typeface = setting.getTypeface();

        this.positionCaption = this.resources.getString(R.string.caption_position);
        this.correctCaption = this.resources.getString(R.string.caption_correct);
        this.degreeCaption = this.resources.getString(R.string.caption_degree);
        this.qiblaCaption = this.resources.getString(R.string.caption_qibla);
    }

    /**
     * Does nothing when sensorManager is unset or the device reports no orientation sensor;
     * SENSOR_DELAY_GAME asks for a fast update rate.
     */
    final void registerSensor() {
        if (this.sensorManager != null) {
            if (this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
                sensorManager.registerListener(
                        sensorListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                        SensorManager.SENSOR_DELAY_GAME
                );
            }
        }
    }

    /**
     * Reads the GPS fix and rounds it to two decimals. When the network is up, a place query
     * starts and its result arrives in onDetailsSaved.
     */
    final void searchLocation() {
        Exception exc;

        locator = new GpsLocationService(activity);

        // Without a location provider, only a warning dialog tagged 1000 is built, and
        // onTypeChanged ignores that tag.
        if (locator.isCanGetLocation()) {
            try {
                latitude = formatDecimal2(locator.getLatitude());
                longitude = formatDecimal2(locator.getLongitude());
                latitudeText = String.valueOf(latitude);
                longitudeText = String.valueOf(longitude);

                if (settings.isNetworkAvailable()) {
                    // A fix of exactly 0,0 counts as no fix, so no query starts and no dialog
                    // appears.
                    if (latitude != 0 || longitude != 0) {
                        String radius = settings.getRadius();
                        regionId = settings.getRegion();

                        latitudeText = String.valueOf(latitude);
                        longitudeText = String.valueOf(longitude);

                        progressDialog = new MessageDialog2(activity, 1000,
                                activity.getResources().getString(R.string.caption_process),
                                activity.getResources().getString(R.string.label_splash_grab)
                        );
                        progressDialog.show();

                        // The task reports back through onDetailsSaved, which dismisses
                        // progressDialog and opens the region dialog.
                        gpsTask = new PlaceQueryTask(this.activity);
                        gpsTask.listener = this;
                        gpsTask.execute(latitudeText, longitudeText, regionId, radius);
                    }
                } else {
                    MessageDialog dialog = new MessageDialog(activity, 1000,
                            activity.getString(R.string.caption_attention),
                            activity.getString(R.string.label_alert_connect),
                            DialogOption.STYLE_OK_ONLY, DialogOption.TYPE_WARNING
                    );
                    dialog.callback = this;
                }
                // The return skips the catch below, which only prints failures thrown while
                // reading the fix or starting the query.
                return;
            } catch (Exception e) {
                exc = e;
                exc.printStackTrace();
            }
        } else {
            MessageDialog dialog2 = new MessageDialog(activity, 1000,
                    activity.getString(R.string.caption_attention),
                    activity.getString(R.string.label_alert_gps),
                    DialogOption.STYLE_OK_ONLY, DialogOption.TYPE_WARNING
            );
            dialog2.callback = this;
        }
    }

    /**
     * Reloads region and declination from settings instead of using the fields, so it reflects
     * what saveRegion and onTypeChanged just stored. For example, a calculated bearing of 295.0
     * and a declination of 1.5 give a qiblaAngle of 293.5. A parse failure, such as a non-numeric
     * declination, is printed and leaves the displayed texts as they were.
     */
    final void updateQiblaInfo() {
        try {
            declination = Float.parseFloat(settings.getDeclinationQibla());
            regionName = settings.getRegionZone();
            latitude = settings.getRegionLatitude();
            longitude = settings.getRegionLongitude();

            qibla = new QiblaCalculator();
            qiblaAngle = (float) (qibla.calculateQibla(latitude, longitude) - declination);

            distance = qibla.calculateDistance(latitude, longitude);

            // The text views stay null until onCreateView runs, so this method can be called
            // before the view exists.
            if (this.distanceText != null) {
                this.distanceText.setText(
                        new StringBuilder(
                                String.valueOf(resources.getString(R.string.caption_distance)))
                                .append(" ").append(regionName).append(": ")
                                .append(formatDecimal3(distance)).append("KM")
                                .toString()
                );
            }
            if (this.degreeText != null) {
                this.degreeText.setText(new StringBuilder(String.valueOf(resources.getString(R.string.caption_qibla))).append(": ").append(String.valueOf(formatDecimal2f(qiblaAngle))).toString());
                return;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Builds the confirmation dialog tagged 2000 from the current fields; its OK and Cancel return
     * through onTypeChanged. regionId must be non-null here, as it is after onDetailsSaved sets
     * it.
     */
    private void showRegionDialog() {
        this.gpsDialog = new MessageDialog2(activity, 2000,
                activity.getString(R.string.caption_gps),
                R.layout.dialog_gps_qibla,
                DialogOption.STYLE_OK_CANCEL
        );
        this.gpsDialog.setCloseVisible(true);
        this.gpsDialog.listener = this;
        View view = this.gpsDialog.getContentView();
        this.regionIdInput = (EditText) view.findViewById(R.id.txtRegionId);
        this.regionNameInput = (EditText) view.findViewById(R.id.txtRegionName);
        this.longitudeInput = (EditText) view.findViewById(R.id.txtLongitude);
        this.latitudeInput = (EditText) view.findViewById(R.id.txtLatitude);
        this.timezoneSpinner = (Spinner) view.findViewById(R.id.spinTimezone);
        this.declinationDegreeInput = (EditText) view.findViewById(R.id.txtDeclination1);
        this.declinationMinuteInput = (EditText) view.findViewById(R.id.txtDeclination2);
        this.plusMinusSpinner = (Spinner) view.findViewById(R.id.spinPlusMinus);
        // An empty region id gets a placeholder id and the "unknown" caption, while the
        // coordinates are still filled in.
        if (this.regionId.equals("")) {
            String unknown = this.getResources().getString(R.string.caption_unknow);
            if (this.regionIdInput != null) {
                this.regionIdInput.setText("000.00.00.0000");
            }
            if (this.regionNameInput != null) {
                this.regionNameInput.setText(unknown);
            }
            if (this.longitudeInput != null) {
                this.longitudeInput.setText(longitudeText);
            }
            if (this.latitudeInput != null) {
                this.latitudeInput.setText(latitudeText);
            }
        } else {
            if (this.regionIdInput != null) {
                this.regionIdInput.setText(regionId);
            }
            if (this.regionNameInput != null) {
                this.regionNameInput.setText(regionName);
            }
            if (this.longitudeInput != null) {
                this.longitudeInput.setText(longitudeText);
            }
            if (this.latitudeInput != null) {
                this.latitudeInput.setText(latitudeText);
            }
        }
        this.timezone = this.settings.getRegionTimezoneOffset();


        // A stored offset of 0 counts as unset and is replaced by the device's UTC offset, so a
        // region that is really at UTC+0 also gets the device offset.
        if (this.timezone == 0) {
            this.timezone = new DateUtils().getUtcOffset();
        }

        // An offset missing from the array, such as 3.5, leaves timezoneIndex unchanged.
        for (int i = 0; i < this.timezones.length; i++) {
            if (this.timezone == this.timezones[i]) {
                this.timezoneIndex = i;
            }
        }
        timezoneSpinner.setSelection(this.timezoneIndex);

        // Split the stored declination into whole degrees, minutes and a sign
        declination = Float.parseFloat(settings.getDeclinationQibla());
        // Example: a stored "-2.5" gives d = -2, so vector = 1, d = 2, a fraction of 0.5 and m =
        // 30; a stored "3.25" gives d = 3 and m = 15. The int cast truncates, so minutes are
        // rounded down.
        int d = (int) declination;
        int vector = 0;
        if (d < 0) {
            vector = 1;
            d = d * -1;
            declination = (declination * -1) - d;
        } else {
            declination = declination - d;
        }
        int m = (int) (declination * 60);

        declinationDegreeInput.setText(String.valueOf(d));
        declinationMinuteInput.setText(String.valueOf(m));

        // Spinner position 1 marks a negative declination; onTypeChanged reads the same position
        // back to restore the sign.
        plusMinusSpinner.setSelection(vector);

        this.gpsDialog.show();
    }

    /**
     * Rounds to two decimals by formatting and parsing back. The separator is forced to '.' so
     * Float.valueOf can parse the text under locales that use a comma. DecimalFormat rounds
     * half-even by default, so 0.125 becomes 0.12. On failure the input is returned unchanged.
     */
    private double formatDecimal2(double decimal) {
        Exception exc;
        double result = decimal;
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            DecimalFormatSymbols sym = new DecimalFormatSymbols();
            sym.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(sym);
            result = (double) Float.valueOf(df.format(decimal)).floatValue();
        } catch (Exception e) {
            exc = e;
            exc.printStackTrace();
        }
        return result;
    }

    /**
     * Called with each heading in degrees. The dial turns opposite to the heading so its north
     * stays put, and the arrow is set to the qibla bearing measured from the heading.
     */
    void rotateCompass(float direction) {
        try {
            float direction2 = formatDecimal2f(direction);

            headingText.setText(
                    new StringBuilder(String.valueOf(this.positionCaption))
                            .append(": ").append(Float.toString(direction))
                            .append(" ").append(this.degreeCaption)
                            .toString()
            );

            // Type 1 is Animation.RELATIVE_TO_SELF, so the 0.5f pivots rotate about the image's
            // centre; fillAfter keeps the final angle after the 500 ms run.
            RotateAnimation animation = new RotateAnimation(currentRotation, -direction2, 1, 0.5f, 1, 0.5f);

            animation.setDuration(500);
            animation.setFillAfter(true);

            backgroundImage.startAnimation(animation);
            currentRotation = -direction2;

            // Keeps the arrow angle positive for headings from 0 to 360. With a qibla of 293.5, a
            // heading of 300 gives -6.5 + 360 = 353.5, and a heading of 280 gives 13.5.
            if (direction2 > qiblaAngle) {
                arrowAngle = (qiblaAngle - direction2) + 360;
            } else {
                arrowAngle = qiblaAngle - direction2;
            }

            // The start and end angles are equal, so the arrow jumps to its angle instead of
            // turning.
            RotateAnimation animation2 = new RotateAnimation(arrowAngle, arrowAngle, 1, 0.5f, 1, 0.5f);
            animation2.setDuration(500);
            animation2.setFillAfter(true);

            arrowImage.startAnimation(animation2);

            // Works in tenths of a degree: a score within ±5 means the heading is within half a
            // degree of the qibla, and the correct caption is shown.
            float int_qibla = Math.round(qiblaAngle * 10.0f);
            float int_orientation = Math.round(10.0f * direction2);
            float qibla_score = int_qibla - int_orientation;

            degreeText.setText(
                    new StringBuilder(String.valueOf(this.qiblaCaption))
                            .append(": ").append(String.valueOf(formatDecimal2f(qiblaAngle)))
                            .toString()
            );

            if (qibla_score >= -5.0f && qibla_score <= 5.0f) {
                passText.setText(correctCaption);
            } else {
                // Math.round returns int, so the division by 10 is integer division. A gap of 57
                // tenths shows 5.0, and a gap of 9 tenths gives 0.0, which falls back to the
                // correct caption.
                float angle_pass = (Math.round(qiblaAngle * 10.0f) - Math.round(10.0f * direction2)) / 10;

                if (angle_pass == 0.0f) {
                    passText.setText(correctCaption);

                } else {
                    passText.setText(String.valueOf(angle_pass));
                }
            }
        } catch (Exception e) {
            Exception exc = e;
            exc.printStackTrace();
        }
    }

    /**
     * Rounds to three decimals the same way as formatDecimal2 but has no catch, so a failure
     * reaches the caller's handler.
     */
    private double formatDecimal3(double decimal) {
        DecimalFormat df = new DecimalFormat("0.000");
        DecimalFormatSymbols sym = new DecimalFormatSymbols();
        sym.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(sym);
        return Double.valueOf(df.format(decimal)).doubleValue();
    }

    /**
     * Float form of formatDecimal2, used for the angles shown on screen.
     */
    float formatDecimal2f(float decimal) {
        Exception exc;
        float result = decimal;
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            DecimalFormatSymbols sym = new DecimalFormatSymbols();
            sym.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(sym);
            result = Float.valueOf(df.format(decimal)).floatValue();
        } catch (Exception e) {
            exc = e;
            exc.printStackTrace();
        }
        return result;
    }

    /**
     * Commas become dots so coordinates typed with a comma separator still parse. With an empty
     * regionId nothing is stored and the selected region stays as it was. The latitude and
     * longitude parsed here only feed saveStation, because updateQiblaInfo reloads them from
     * settings. Any exception, such as an unparsable coordinate, is printed and skips the
     * remaining steps.
     */
    private void saveRegion(String latText, String lonText, String regionId, String regionName) {
        try {
            this.database.open();
            latText = latText.replace(",", ".");
            lonText = lonText.replace(",", ".");
            this.timezoneIndex = this.timezoneSpinner.getSelectedItemPosition();
            this.timezone = this.timezones[this.timezoneIndex];

            this.latitude = Double.parseDouble(latText);
            this.longitude = Double.parseDouble(lonText);

            this.timezoneIndex = this.timezoneSpinner.getSelectedItemPosition();
            this.timezone = this.timezones[this.timezoneIndex];

            if (regionId.length() > 0) {
                this.database.saveStation(regionId, regionId, regionName, this.latitude, this.longitude, this.timezone, this.settings.getCalendarType().getCode());
                this.settings.setRegion(regionId);
            }
            this.database.close();
            updateQiblaInfo();
        } catch (Exception e) {
            Exception exc = e;
            exc.printStackTrace();
        }
    }

    /**
     * Handles the no-argument constructor path; when the other constructor already ran, activity
     * is set and init is skipped.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (this.activity == null) {
            init(activity);
        }
    }

    /**
     * Stops sensor delivery while the screen is hidden; registerSensor must be called again to
     * resume it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this.sensorListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this.sensorListener);
        }
    }

    /**
     * The stop button and both info containers start hidden. The play, stop and settings buttons
     * get listeners that hold this fragment, and style 0 in setTypeface is Typeface.NORMAL.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qibla, container, false);
        this.playButton = (ImageButton) view.findViewById(R.id.btnPlay);
        this.stopButton = (ImageButton) view.findViewById(R.id.btnStop);
        this.settingsButton = (ImageButton) view.findViewById(R.id.btnSettings);

        this.settingsButton.setBackgroundResource(this.settings.getCircleDrawable());
        this.stopButton.setBackgroundResource(this.settings.getCircleDrawable());
        this.playButton.setBackgroundResource(this.settings.getCircleDrawable());
        this.headingText = (TextView) view.findViewById(R.id.tvHeading);
        this.degreeText = (TextView) view.findViewById(R.id.tvDegree);
        this.passText = (TextView) view.findViewById(R.id.tvPass);
        this.distanceText = (TextView) view.findViewById(R.id.tvDistance);

        bottomContainer = (LinearLayout) view.findViewById(R.id.linContainBottom);
        topContainer = (LinearLayout) view.findViewById(R.id.linContainTop);

        distanceText.setTypeface(typeface, 0);
        headingText.setTypeface(typeface, 0);
        degreeText.setTypeface(typeface, 0);
        passText.setTypeface(typeface, 0);

        this.backgroundImage = (ImageView) view.findViewById(R.id.imgBackground);
        this.arrowImage = (ImageView) view.findViewById(R.id.imgArrow);
        this.stopButton.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
        this.playButton.setOnClickListener(new SensorStartClickListener(this));
        this.stopButton.setOnClickListener(new SensorStopClickListener(this));
        this.settingsButton.setOnClickListener(new RefreshClickListener(this));
        return view;
    }

    /**
     * Handles only the region dialog (tag 2000); the warning dialogs tagged 1000 fall to the
     * default case.
     */
    @Override
    public void onTypeChanged(int tag, DialogOption option) {
        switch (tag) {
            case 2000:
                switch (option) {
                    case BUTTON_OK:
                        this.latitudeText = this.latitudeInput.getText().toString();
                        this.longitudeText = this.longitudeInput.getText().toString();
                        this.regionId = this.regionIdInput.getText().toString();
                        this.regionName = this.regionNameInput.getText().toString();

                        saveRegion(this.latitudeText,
                                this.longitudeText,
                                this.regionId,
                                this.regionName
                        );

                        // GPS updates stop once the user has confirmed a location.
                        if (this.locator != null) {
                            this.locator.stopUpdates();
                        }
                        int vector = this.plusMinusSpinner.getSelectedItemPosition();

                        String degree = this.declinationDegreeInput.getText().toString();
                        String minute = this.declinationMinuteInput.getText().toString();
                        double d;
                        double m;
                        try {
                            d = Integer.parseInt(degree);
                            m = Integer.parseInt(minute) / 60.0;
                        } catch (NumberFormatException e) {
                            // Empty or non-numeric fields store no declination; the region saved
                            // above is shown.
                            updateQiblaInfo();
                            return;
                        }
                        // Reverses the split done in showRegionDialog: 2 degrees, 30 minutes and
                        // sign position 1 give -2.5, stored as "-2.5".
                        double qiblaAngle = d + m;

                        if (vector == 1) {
                            qiblaAngle *= -1;
                        }
                        String value = String.valueOf(qiblaAngle);
                        this.settings.setDeclinationQibla(value);
                        this.gpsDialog.dismiss();
                        updateQiblaInfo();
                        return;
                    // Cancel closes the dialog without saving anything.
                    case BUTTON_CANCEL:
                        this.gpsDialog.dismiss();
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    /**
     * Callback from the place query started in searchLocation. The returned strings replace the
     * fields, so showRegionDialog prefills them for the user to confirm.
     */
    @Override
    public void onDetailsSaved(String latitude, String longitude, String regionId, String regionName) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        this.regionId = regionId;
        this.regionName = regionName;
        this.longitudeText = longitude;
        this.latitudeText = latitude;
        showRegionDialog();
    }
}
