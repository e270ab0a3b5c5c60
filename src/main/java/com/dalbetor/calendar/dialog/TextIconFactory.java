/*
 * Composes a 100x100 icon: a raw image resource is scaled into the square from 10 to 85, and the
 * given text is drawn over it. The text uses the bold typeface from FontSettings, size 40 and the
 * given color. The typeface is loaded once in the constructor and reused for every icon.
 */
package com.dalbetor.calendar.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class TextIconFactory {
	private Context context;
	private FontSettings fontProvider;
	private Typeface typeface;
	
	public TextIconFactory(Context mContext) {
		context = mContext;
		fontProvider = new FontSettings(context);
        typeface = fontProvider.getBoldTypeface();
	}
	
	public Drawable createTextDrawable(int image, String strDay, int color) {
 		Resources res = context.getResources();
 		Bitmap baseBmp = BitmapFactory.decodeStream(res.openRawResource(image));

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		p.setTextSize(40);
		p.setTypeface(typeface);
		p.setColor(color);
		Rect bounds = new Rect();
		// The text bounds are measured before drawing so the text can be centred horizontally.
		p.getTextBounds(strDay, 0, strDay.length(), bounds);

		Bitmap icon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(icon);
		Paint paintZoom = new Paint();
		paintZoom.setDither(true);
		paintZoom.setFilterBitmap(true);
		// A 5-pixel border is cut from each edge of the source image before it is scaled into the
		// 75x75 destination.
		Rect srcBase = new Rect(5,5,baseBmp.getWidth()-5,baseBmp.getHeight()-5);
		Rect dstBase = new Rect(10,10,85,85);
		canvas.drawBitmap(baseBmp, srcBase, dstBase, paintZoom);

		// With integer division, text whose bounds.right is 40 starts at x 27 and ends near 67,
		// centred near the image centre of 47.5. The baseline sits at y 70.
		canvas.drawText(strDay, (94-bounds.right)/2, 70, p);

		Bitmap rect = icon;
		Drawable drawable = new BitmapDrawable(res, rect);

		return drawable;
	}	
}
