/*
 * Wakeful broadcast receiver that compares the incoming action against ten action names loaded
 * from string resources and, on a match, hands the same action to CalendarService while holding a
 * wake lock, tagged with a receiver extra of 1. Separately from the action, it reads the notifId
 * extra and clears notifications when that id matches. Any exception is printed and swallowed, so
 * a bad broadcast cannot crash the receiver.
 */
package com.dalbetor.calendar.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dalbetor.world.calendar.R;

public class CalendarReceiver extends WakefulBroadcastReceiver {
    /**
     * Set to 1 when the action equals one of the resource-defined names, and it gates forwarding
     * to the service.
     */
    private int handled;
    /**
     * Value written under the receiver extra key; CalendarService releases the wake lock only when
     * it reads 1.
     */
    private int calendarExtra;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            // The names come from string resources, and CalendarService loads the same resource
            // ids, so both sides stay in agreement on which actions exist.
            String action = intent.getAction();
            String extraAllWidget = context.getString(R.string.extra_action_widget_all);
            String midnight = context.getString(R.string.extra_action_midnight);
            String daily = context.getString(R.string.extra_action_daily);
            String praytime = context.getString(R.string.extra_action_praytime);
            String agenda = context.getString(R.string.extra_action_agenda);
            String bootCompleted = context.getString(R.string.extra_action_boot_completed);
            String widget1 = context.getString(R.string.extra_action_widget_calendar_1);
            String widget2 = context.getString(R.string.extra_action_widget_calendar_2);
            String widgetPraytime = context.getString(R.string.extra_action_widget_praytime);
            String widgetDaily = context.getString(R.string.extra_action_widget_daily);
            String receiver = context.getString(R.string.extra_receiver);

            // A null action skips forwarding but still reaches the notification check below.
            if (action != null) {

                if (action.equals(extraAllWidget)) {

                    handled = 1;
                } else if (action.equals(widget1)) {

                    handled = 1;
                } else if (action.equals(widget2)) {

                    handled = 1;
                } else if (action.equals(widgetPraytime)) {

                    handled = 1;
                } else if (action.equals(widgetDaily)) {

                    handled = 1;
                } else if (action.equals(midnight)) {

                    handled = 1;
                } else if (action.equals(daily)) {

                    handled = 1;
                } else if (action.equals(bootCompleted)) {

                    handled = 1;
                } else if (action.equals(praytime)) {

                    handled = 1;
                } else if (action.equals(agenda)) {

                    handled = 1;
                }

                if (handled == 1) {

                    calendarExtra = 1;

                    // forward the action to the service, marked as coming from this receiver
                    Intent calendarService = new Intent(context, CalendarService.class);
                    calendarService.putExtra(receiver, calendarExtra);
                    calendarService.setAction(action);

                    // startWakefulService acquires a wake lock that stays held until
                    // CalendarService calls completeWakefulIntent with this same intent.
                    startWakefulService(context, calendarService);
                }

            }

            // A missing notifId defaults to 0, which matches neither cancel branch.
            int c = intent.getIntExtra("notifId", 0);
            // From API level 10 the expected id is the literal 1230; below it, the hash code of a
            // fixed string is used. On a match the single notification is cancelled, then
            // cancelAll clears every notification this app has posted.
            if (Build.VERSION.SDK_INT >= 10) {
                if (c == 1230) {
                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancel(1230);
                    nm.cancelAll();
                }
            } else {
                if (c == "dalbetor.extra.PRAYTIME".hashCode()) {
                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancel("dalbetor.extra.PRAYTIME".hashCode());
                    nm.cancelAll();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
