/*
 * Click handler for the image ad. On the first accepted click it records the click time, shows
 * g_3, calls h_3.a(false) and fills identifier placeholders in the creative's click URL. It then
 * hands the URL to a loader whose worker thread runs b_2, with callback c attached before the
 * thread starts. It also posts runnable d after adconfig.s milliseconds. On any error the click
 * time is reset so a later click can try again.
 */
package com.purplebrain.adbuddiz.sdk.a;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.purplebrain.adbuddiz.sdk.h.ab;
import com.purplebrain.adbuddiz.sdk.h.ad;
import com.purplebrain.adbuddiz.sdk.h.ae;
import com.purplebrain.adbuddiz.sdk.h.b_2;
import com.purplebrain.adbuddiz.sdk.h.w;
import com.purplebrain.adbuddiz.sdk.h.x;

final class b implements android.view.View.OnClickListener {
    final a_2 a;
    
    b(a_2 displayer) {
        a = displayer;
    }

    @Override
    public final void onClick(View v) {
        try {
            // n works as a click latch: only a click with f() true and no recorded time gets
            // through, and later clicks see the stored time and do nothing.
            if (this.a.f() && this.a.n == null) {
                this.a.n = System.currentTimeMillis();

                this.a.g_3.setVisibility(View.VISIBLE);
                this.a.h_3.a(false);

                Activity activity = this.a.b_3;
                String urlString = ((com.purplebrain.adbuddiz.sdk.e.a.c)this.a.c_3).g;
                // Each placeholder is filled only if the URL holds it, so identifiers are looked
                // up only for the tokens used. A URL holding only {publisherId} gets just the
                // publisher id put in.
                if (urlString.contains("{publisherId}"))
                    urlString = ab.a(urlString, "{publisherId}", Long.toString(com.purplebrain.adbuddiz.sdk.d.i.a().b().f));
                if (urlString.contains("{androidId}"))
                    urlString = ab.a(urlString, "{androidId}", com.purplebrain.adbuddiz.sdk.h.a.e.a(activity));
                // The hashed variants pass the same identifier to w.a with "MD5" or "SHA-1" as the
                // algorithm name.
                if (urlString.contains("{androidIdMD5}"))
                    urlString = ab.a(urlString, "{androidIdMD5}", w.a("MD5", com.purplebrain.adbuddiz.sdk.h.a.e.a(activity)));
                if (urlString.contains("{androidIdSHA1}"))
                    urlString = ab.a(urlString, "{androidIdSHA1}", w.a("SHA-1", com.purplebrain.adbuddiz.sdk.h.a.e.a(activity)));
                if (urlString.contains("{googleAid}"))
                    urlString = ab.a(urlString, "{googleAid}", com.purplebrain.adbuddiz.sdk.h.b.b.a(activity));
                if (urlString.contains("{googleAidMD5}"))
                    urlString = ab.a(urlString, "{googleAidMD5}", w.a("MD5", com.purplebrain.adbuddiz.sdk.h.b.b.a(activity)));
                if (urlString.contains("{googleAidSHA1}"))
                    urlString = ab.a(urlString, "{googleAidSHA1}", w.a("SHA-1", com.purplebrain.adbuddiz.sdk.h.b.b.a(activity)));

                String s = urlString;
                
                this.a.a = new ad(activity);
                // The callback is set before the worker thread starts, so it is in place whenever
                // the thread finishes.
                this.a.a.b = new c(this);
                ad loader = this.a.a;
                loader.c = new ae(loader, (byte) 0);
                ae worker = loader.c;
                // The URL work runs on its own thread, away from the UI thread that delivered the
                // click.
                worker.a = new Thread(new b_2(worker, s));
                worker.a.start();

                // The Handler binds to the looper of the thread running onClick, so d runs there
                // after adconfig.s milliseconds.
                com.purplebrain.adbuddiz.sdk.e.b adconfig = com.purplebrain.adbuddiz.sdk.d.i.a().b();
                (new Handler()).postDelayed(new d(this), adconfig.s);
            }
        } catch (Throwable e) {
            // Clearing n reopens the latch so the user can click again after a failure.
            this.a.n = null;
            com.purplebrain.adbuddiz.sdk.h.u.a("ABAdBuddizAdDisplayer.createAdView.onClick", this.a.c_3, e);
            x.a("ABAdDisplayer.createAdView().onClick() Ad Exception : ", e);
        }
    }
}
