/*
 * Callback receiving one entered string, passed under the parameter name name.
 */
package com.dalbetor.calendar.callback;

public interface TextEnterListener {
    void onTextEntered(String name);
}
