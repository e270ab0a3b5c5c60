/*
 * Shows a popup menu anchored to a view, using the support library's MenuBuilder and
 * MenuPopupHelper with icons forced on. The constructor registers this object as the callback of
 * both. Item selections go to the optional MenuItemClickListener, and menu closing goes to the
 * optional PopupMenuCloseListener. Call inflateMenu before show so the popup has items.
 */
package com.dalbetor.calendar.dialog;

import android.content.Context;
import android.support.v7.internal.view.SupportMenuInflater;
import android.support.v7.internal.view.menu.MenuBuilder;
import android.support.v7.internal.view.menu.MenuPopupHelper;
import android.support.v7.internal.view.menu.MenuPresenter;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public class PopupMenuController implements MenuBuilder.Callback, MenuPresenter.Callback {

  private Context context;
  private MenuBuilder menu;
  private MenuPopupHelper popupHelper;
  private View anchor;
  private MenuItemClickListener itemListener;
  private PopupMenuCloseListener closeListener;
  
  public PopupMenuController(Context context, View anchor){
	  this.context = context;
	  menu = new MenuBuilder(context);
	  menu.setCallback(this);
	  this.anchor = anchor;
	  popupHelper = new MenuPopupHelper(context, menu, anchor);
	  popupHelper.setCallback(this);
	  popupHelper.setForceShowIcon(true);
  }

  public MenuInflater getMenuInflater(){
	  return new SupportMenuInflater(context);
  }
  
  /**
   * Inflates into the same menu each time, so repeated calls add items alongside those already
   * there.
   */
  public void inflateMenu(int resource){
     getMenuInflater().inflate(resource, menu);
  }
  
  @Override
  public void onMenuModeChange(MenuBuilder menu) {
    
  }

  @Override
  public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    if (closeListener != null)
      closeListener.onMenuClosed(this);
  }

  public void setItemListener(MenuItemClickListener itemListener){
	  this.itemListener = itemListener;
  }
  
  @Override
  public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
    if (itemListener != null)
      return itemListener.onMenuItemClick(item);

    return false;
  }

/**
 * Returns false for a null submenu and true otherwise. A submenu opens in its own popup at the
 * same anchor only if it has visible items.
 */
@Override
public boolean onOpenSubMenu(MenuBuilder subMenu) {
	boolean result = true;
	if (subMenu == null) result = false;
	else if (subMenu.hasVisibleItems())
        new MenuPopupHelper(context, subMenu, anchor).show();
	
	return result;
}
  
  public void show(){;
    popupHelper.show();
  }
  
}
