/*
 * Shows a media ad as a clickable image. b() gets a bitmap from n(), which picks the creative for
 * the current screen orientation and decodes it, and wraps it in an ImageView whose clicks go to
 * listener b. a(Activity, ...) builds the view through the superclass and then calls i_3.a with
 * the ad and network. a() runs the superclass cleanup, then calls a() on the click loader's worker
 * if a click created one.
 */
package com.purplebrain.adbuddiz.sdk.a;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.purplebrain.adbuddiz.sdk.h.ad;
import com.purplebrain.adbuddiz.sdk.h.x;

import java.io.InputStream;

public final class a_2 extends e {
    /**
     * Click loader; b sets it on an accepted click, and it stays null until then.
     */
    protected ad a;
    
    public a_2() {
    		super();
    		a = null;
    }
    
	//
    // Creative helpers
    //
    
    private Bitmap n() {
        com.purplebrain.adbuddiz.sdk.e.f screenInfo = com.purplebrain.adbuddiz.sdk.h.a.d.a();
        com.purplebrain.adbuddiz.sdk.e.a.a.a_2 creative = com.purplebrain.adbuddiz.sdk.h.a_2.a(c_3, com.purplebrain.adbuddiz.sdk.e.a.a.c.MEDIA, screenInfo);
        // When no creative fits the current orientation, this logs a hint and retries once with
        // the screen info returned by f.b.
        if (creative == null) {
            x.b("No matching creative available for '" + screenInfo.e + "' orientation.");
            x.b("Please check that your app has the following orientation on the AdBuddiz publisher portal: '" + screenInfo.e + "' or 'Both'.");
            creative = com.purplebrain.adbuddiz.sdk.h.a_2.a(c_3, com.purplebrain.adbuddiz.sdk.e.a.a.c.MEDIA, com.purplebrain.adbuddiz.sdk.e.f.b(screenInfo));
        } 
        InputStream is = null;
        Bitmap bitmap;
        try {
            is = com.purplebrain.adbuddiz.sdk.d.k.a(creative);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Throwable t) {
            // Any stream or decode failure is logged and passed to l_2.a, then null is returned,
            // so b() shows an empty image view.
            x.a("ABAdBuddizAdDisplayer.getBitmap() : Cannot decode bitmap.", t);
            l_2.a(t);
            return null;
        } finally { 
            try {
                if (is != null)
                    is.close();
            } catch (Throwable y) {
            }
        }
        // decodeStream can return null without throwing; that case is reported, but the null is
        // still returned.
        if (bitmap ==  null) {
            x.b("ABAdBuddizAdDisplayer.getBitmap() : Decode returned null.");
            l_2.a(new Exception("Bitmap returned null."));
        }
        return bitmap;
    }

    @Override
    public final View a(Activity activity, Bundle uiSettings, com.purplebrain.adbuddiz.sdk.e.a.a_2 ad, String adNetwork) {
        View v = super.a(activity, uiSettings, ad, adNetwork);
        i_3.a(ad, adNetwork, true);
        return v;
    }

    @Override
    protected final void a() {
    		super.a();
    		// Only a click creates the loader and its worker, so before any click this does
    		// nothing beyond super.a().
    		if (a != null) {
    			ad loader = a;
    			if (loader.c != null) {
    				loader.c.a();
    			}
			}
    }
    
    @Override
    protected final View b() {
        Bitmap bitmap = n();
        ImageView adImageView = new ImageView(b_3);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adImageView.setLayoutParams(params);
        // Without a bitmap the view stays empty and gets no click listener, so a failed load
        // cannot be clicked.
        if (bitmap != null) {
	        adImageView.setAdjustViewBounds(true);
	        adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        adImageView.setImageBitmap(bitmap);
	        adImageView.setOnClickListener(new b(this));
        }
        return adImageView;
    }
        
}
