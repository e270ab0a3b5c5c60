/*
 * IntentService that does the work for the same ten action names CalendarReceiver forwards. Widget
 * actions send an update broadcast to one or all four widget providers; daily, praytime and agenda
 * rebuild alarms through DailyAlarmScheduler; midnight and boot-completed reschedule the daily
 * alarm and then refresh every widget. Intents run one at a time on the worker thread. After a
 * recognised action it reads the receiver extra and, when it is 1, releases the wake lock
 * CalendarReceiver took.
 */
package com.dalbetor.calendar.service;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.dalbetor.calendar.widget.WidgetCalendar1;
import com.dalbetor.calendar.widget.WidgetCalendar2;
import com.dalbetor.calendar.widget.WidgetDaily;
import com.dalbetor.calendar.widget.WidgetPraytime;
import com.dalbetor.world.calendar.R;

public class CalendarService extends IntentService {

    /**
     * Reset to 0 at the start of each intent, so only a match in the current call can lead to the
     * wake lock release.
     */
    private int handled;
    /**
     * Receiver extra read from the intent; 1 means CalendarReceiver started this work with a wake
     * lock.
     */
    private int receivedExtra;

    /**
     * The name passed to super labels the worker thread.
     */
    public CalendarService() {
        super("CalendarService");
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {

            // If the intent is null, getAction throws and the outer catch prints it, so nothing
            // runs.
            Intent updateIntent = intent;

            if (updateIntent.getAction() != null) {

                handled = 0;

                String mAction = updateIntent.getAction();
                String extraAllWidget = getString(R.string.extra_action_widget_all);
                String midnight = getString(R.string.extra_action_midnight);
                String daily = getString(R.string.extra_action_daily);
                String praytime = getString(R.string.extra_action_praytime);
                String agenda = getString(R.string.extra_action_agenda);
                String bootCompleted = getString(R.string.extra_action_boot_completed);
                String widget1 = getString(R.string.extra_action_widget_calendar_1);
                String widget2 = getString(R.string.extra_action_widget_calendar_2);
                String widgetPraytime = getString(R.string.extra_action_widget_praytime);
                String widgetDaily = getString(R.string.extra_action_widget_daily);
                String receiver = getString(R.string.extra_receiver);

                if (mAction != null) {

                    try {

                        if (mAction.equals(extraAllWidget)) {

                            updateAllWidgets();
                            handled = 1;
                        } else if (mAction.equals(widget1)) {

                            sendWidgetUpdate(getApplicationContext(), WidgetCalendar1.class);
                            handled = 1;
                        } else if (mAction.equals(widget2)) {

                            sendWidgetUpdate(getApplicationContext(), WidgetCalendar2.class);
                            handled = 1;
                        } else if (mAction.equals(widgetPraytime)) {

                            sendWidgetUpdate(getApplicationContext(), WidgetPraytime.class);
                            handled = 1;
                        } else if (mAction.equals(widgetDaily)) {

                            sendWidgetUpdate(getApplicationContext(), WidgetDaily.class);
                            handled = 1;
                        } else if (mAction.equals(midnight)) {

                            // Midnight reschedules the daily alarm before refreshing widgets;
                            // boot-completed below does the same pair in the same order.
                            updateDaily();
                            updateAllWidgets();
                            handled = 1;
                        } else if (mAction.equals(daily)) {

                            updateDaily();
                            handled = 1;
                        } else if (mAction.equals(bootCompleted)) {

                            updateDaily();
                            updateAllWidgets();
                            handled = 1;
                        } else if (mAction.equals(praytime)) {

                            updatePraytime();
                            handled = 1;
                        } else if (mAction.equals(agenda)) {

                            updateAgenda();
                            handled = 1;
                        }

                        // An unrecognised action skips this block, so no wake lock release is
                        // attempted for it.
                        if (handled == 1) {
                            Bundle extras = intent.getExtras();
                            if (extras != null) {
                                // getInt returns 0 when the key is absent, the same as a missing
                                // bundle, so intents not sent by CalendarReceiver skip the
                                // release.
                                receivedExtra = extras.getInt(receiver);
                            } else {
                                receivedExtra = 0;
                            }

                            // release the wake lock held by the receiver that started us
                            if (this.receivedExtra == 1) {
                                // This runs after the update work above, so the device stays awake
                                // until that work has finished.
                                CalendarReceiver.completeWakefulIntent(intent);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each alarm helper builds a new DailyAlarmScheduler on the application context and calls one
     * method on it, so no scheduler state carries over between intents.
     */
    private void updateDaily() {
        DailyAlarmScheduler serviceScheduler = new DailyAlarmScheduler(getApplicationContext());
        serviceScheduler.createDailyService();
    }

    private void updatePraytime() {

        DailyAlarmScheduler serviceScheduler = new DailyAlarmScheduler(getApplicationContext());
        serviceScheduler.updatePraytimeAlarm();
    }

    private void updateAgenda() {

        DailyAlarmScheduler serviceScheduler = new DailyAlarmScheduler(getApplicationContext());
        serviceScheduler.updateAgendaAlarm();
    }

    /**
     * Refreshes the four widget providers in a fixed order, one broadcast each.
     */
    private void updateAllWidgets() {

        Context context = getApplicationContext();
        sendWidgetUpdate(context, WidgetCalendar1.class);
        sendWidgetUpdate(context, WidgetCalendar2.class);
        sendWidgetUpdate(context, WidgetPraytime.class);
        sendWidgetUpdate(context, WidgetDaily.class);
    }

    /**
     * Sends an explicit broadcast to widgetClass carrying every placed widget id for that
     * provider, as reported by AppWidgetManager, with the standard update action. If no widget of
     * that class is placed, the id array is empty.
     */
    private void sendWidgetUpdate(Context ctx, Class widgetClass) {

        Intent intent = new Intent(ctx, widgetClass);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                AppWidgetManager.getInstance(ctx).getAppWidgetIds(new ComponentName(ctx, widgetClass)));
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        sendBroadcast(intent);
    }
}
