/*
 * Started service that reads a prayer time, a type and an icon resource from the intent extras,
 * shows one notification through PraytimeNotifier and then stops itself. Extra keys come from
 * string resources; missing values default to time 1, type 1 and the white salat icon.
 */
package com.dalbetor.calendar.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.dalbetor.world.calendar.R;

public class NotificationService extends Service {

    private PraytimeNotifier notifier;

    @Override
    public IBinder onBind(Intent intent) {

        // Binding always throws, so this service can only be started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startID) {

        try {

            Bundle extras = intent.getExtras();

            String praytime = getString(R.string.extra_praytime);
            String type = getString(R.string.extra_type);
            String icon = getString(R.string.extra_icon);

            long time = extras.getLong(praytime, 1);
            int mType = extras.getInt(type, 1);
            int mIcon = extras.getInt(icon, R.drawable.ic_salat_white);

            // A new notifier is created for every start command, and the field keeps only the
            // latest one.
            notifier = new PraytimeNotifier();
            notifier.showNotificationWithIcon(getApplicationContext(), time, mType, mIcon);

            // The service stops right after posting, so it stays alive only for the duration of
            // one command.
            stopSelf();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The restart mode is whatever the base Service returns.
        return super.onStartCommand(intent, flags, startID);
    }
}
