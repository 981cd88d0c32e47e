/*
 * Holds a notification title and a flag for skipping it on weekends, set in the constructor and
 * only read afterwards.
 */
package com.example.nahradninikotin;

public class NotifData {
    private String title;
    private boolean ignoreOnWeekends;

    public NotifData(String title, boolean ignoreOnWeekends) {
        this.title = title;
        this.ignoreOnWeekends = ignoreOnWeekends;
    }

    public String getTitle() {
        return title;
    }

    public boolean ignoreOnWeekends() {
        return ignoreOnWeekends;
    }
}
