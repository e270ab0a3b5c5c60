/*
 * Adapts a list of ThemeConfig entries to file-browser rows, each with an icon, a bold title and a
 * path line, and tracks one highlighted row. The ThemeConfig fields are reused for file data:
 * label is the name, summary the full path, count an icon resource id, and position a flag where 1
 * marks a file. For files, getView picks the icon from the lower-cased extension; for .apk files
 * it reads the icon out of the archive through loadApkIcon. setSelectedPosition only stores the
 * index, so the highlight appears when rows are next drawn.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.ThemeConfig;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;
import java.util.Locale;

public class FileListAdapter2 extends BaseAdapter
{
	private Context context;
	private ArrayList items;
	/**
	 * -1 means no row is highlighted, since no row position equals it.
	 */
	private int selectedPosition;
	private AppSettings settings;
	private Typeface typeface;
	private FontSettings fontHelper;
	private String rootPrefix;

	public FileListAdapter2(Context context, ArrayList items)
	{
		this.items = items;
		this.context = context;
		this.fontHelper = new FontSettings(context);
		this.typeface = fontHelper.getTypeface();
		this.settings = new AppSettings(context);
		// Prefix removed from displayed paths; with a root of R, the path R/notes/a.txt is shown
		// as notes/a.txt.
		this.rootPrefix = settings.getDalbetorPath() + "/";
		selectedPosition = -1;
	}

	/**
	 * Builds a bitmap of the launcher icon stored inside the APK file at path, or returns null
	 * when the package manager cannot parse the archive.
	 */
	private Bitmap loadApkIcon(String path)
	{
		Bitmap icon = null;
		PackageManager pm = context.getPackageManager();
		PackageInfo pinfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		if (pinfo != null)
		{
			ApplicationInfo appInfo = pinfo.applicationInfo;
			
			// Pointing both source dirs at the archive lets loadIcon read resources from the
			// uninstalled file.
			if (Build.VERSION.SDK_INT >= 8)
			{
				appInfo.sourceDir = path;
				appInfo.publicSourceDir = path;
			}
			// BitmapDrawable icons are used directly; other drawable types are drawn onto a bitmap.
			Drawable d = appInfo.loadIcon(pm);
			if (d instanceof BitmapDrawable)
				icon = ((BitmapDrawable) d).getBitmap();
			else
			{
				// Intrinsic sizes are -1 for drawables with no fixed size, and createBitmap
				// rejects sizes below 1, so each side is clamped to at least 1 pixel.
				icon = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(icon);
				d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				d.draw(canvas);
			}
		}

		return icon;
	}

	public int getSelectedPosition()
	{
		return this.selectedPosition;
	}

	public void setSelectedPosition(int position)
	{
		this.selectedPosition = position;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Negative positions, such as the -1 from getSelectedPosition when nothing is selected,
		// give null instead of an index error.
		return position >= 0 ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			LayoutInflater infalInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_file_item, null);
		}

		LinearLayout linLayout = (LinearLayout) convertView.findViewById(R.id.linRow);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.tvwTitle);
		TextView txtContent = (TextView) convertView.findViewById(R.id.tvwContent);
		txtTitle.setTypeface(typeface, Typeface.BOLD);
		txtContent.setTypeface(typeface, Typeface.NORMAL);

		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
		String fileName = 	((ThemeConfig)items.get(position)).getLabel();
		String filePath = 	((ThemeConfig)items.get(position)).getSummary();
		int iconId = 		((ThemeConfig)items.get(position)).getCount();
		int isFile = 		((ThemeConfig)items.get(position)).getPosition();
		filePath = 			filePath.replace(rootPrefix, "");
		boolean isSelected = this.selectedPosition == position;

		// Both branches are needed because rows are recycled; a reused view would otherwise keep
		// the highlight of the row it last showed.
		if(isSelected)
			linLayout.setBackgroundResource(R.drawable.shape_light);
		else
			linLayout.setBackgroundResource(android.R.color.transparent);

		if (isFile == 1)
		{
			Locale locale = Locale.getDefault();
			// The extension is the text after the last dot: Song.MP3 splits into Song and MP3, and
			// the extension becomes mp3. A name with no dot yields the whole name.
			String[] extensionKeys = fileName.split("\\.");
			if (extensionKeys.length > 0)
			{
				// Lower-casing with the default locale makes the checks below case-insensitive. An
				// extension not listed falls back to the entry's own icon id.
				String ext = extensionKeys[extensionKeys.length - 1];
				ext = ext.toLowerCase(locale);
				if (ext.equals("apk"))
				{
					// Uses the full path, not the relative path after prefix removal.
					Bitmap ico = loadApkIcon(((ThemeConfig)items.get(position)).getSummary());
					imgIcon.setImageBitmap(ico);
				}
				else if (ext.equals("wav") 
					|| ext.equals("mp3"))
					imgIcon.setImageResource(R.drawable.ic_audiotrack_black);
				else if (ext.equals("inotext"))
				{
					// replace drops every occurrence of the dotted extension, so a.inotext is
					// listed as a in both the title and the path.
					fileName = fileName.replace("." + ext, "");
					imgIcon.setImageResource(R.drawable.ic_subject_black);
					filePath = filePath.replace("." + ext, "");
				}
				else if (ext.equals("inolist"))
				{
					fileName = fileName.replace("." + ext, "");
					filePath = filePath.replace("." + ext, "");
					imgIcon.setImageResource(R.drawable.ic_list_black);
				}
				else if (ext.equals("ttf"))
					imgIcon.setImageResource(R.drawable.ic_font_black);
				else if (ext.equals("inodata"))
				{
					imgIcon.setImageResource(R.drawable.ic_restore_black);
					filePath = filePath.replace("." + ext, "");
				}
				else if (ext.equals("jpg")
					  	|| ext.equals("jpeg")
						|| ext.equals("gif")
						|| ext.equals("png"))
					imgIcon.setImageResource(R.drawable.ic_image_black);
				else if (ext.equals("3gp")
						|| ext.equals("mpg")
						|| ext.equals("mpeg")
						|| ext.equals("mpe")
						|| ext.equals("mp4")
						|| ext.equals("mkv")
						|| ext.equals("avi"))
					imgIcon.setImageResource(R.drawable.ic_theaters_black);
				else
					imgIcon.setImageResource(iconId);
			}
		}
		else
			imgIcon.setImageResource(iconId);

		txtTitle.setText(fileName);
		txtContent.setText(filePath);

		return convertView;
	}
}
