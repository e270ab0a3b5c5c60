/*
 * Callback that receives the PopupMenuController whose popup menu has closed.
 */
package com.dalbetor.calendar.dialog;

public interface PopupMenuCloseListener {
  public void onMenuClosed(PopupMenuController controller);
}
