/*
 * Callback delivering a raw, element-untyped ArrayList once a list is ready.
 */
package com.dalbetor.calendar.callback;

import java.util.ArrayList;

public interface ListLoadListener {
    void onListLoaded(ArrayList items);
}
