/*
 * Event payload that carries a single tab identifier string in a public field.
 */
package com.gartelor.android.event;

public class TabReselectEvent {
    public String tab;

    public TabReselectEvent(String tab) {
        this.tab = tab;
    }
}
