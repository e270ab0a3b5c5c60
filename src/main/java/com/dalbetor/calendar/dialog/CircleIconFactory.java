/*
 * Draws a filled, anti-aliased circle in the given color onto a new 100x100 bitmap and returns it
 * as a drawable tied to the context's resources.
 */
package com.dalbetor.calendar.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class CircleIconFactory {
	private Context context;
	
	public CircleIconFactory(Context mContext) {
		context = mContext;
	}
	
	public Drawable createCircleDrawable(int color) {
 		Resources res = context.getResources();
 		
		Bitmap icon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// Drawing is done on a mutable copy; the blank original bitmap is not used after this.
		Bitmap iconCopy = icon.copy(icon.getConfig(), true);
		Canvas canvas = new Canvas(iconCopy);
		
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(color);
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		p.setStrokeWidth(4.5f);
		// The circle is centred at (50,50) with radius 32; the 4.5 stroke adds 2.25 on each side,
		// so the disc spans about 15.75 to 84.25 and stays inside the bitmap.
		canvas.drawCircle(50, 50, 32, p);
		
		Bitmap rect = iconCopy;
		Drawable drawable = new BitmapDrawable(res, rect);

		return drawable;
	}	
}
