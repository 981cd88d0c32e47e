/*
 * Holds one alarm's title, hour, minute, weekend flag and id as a Serializable value, so it can be
 * written to an object stream and passed as an Intent extra. Every field except the id has a
 * setter, so the id stays fixed from construction on.
 */
package com.example.nahradninikotin.ui.notifications;

import java.io.Serializable;

public class AlarmData implements Serializable {

    private String title;
    /**
     * No range is checked here; AlarmItem pads only minutes below 10 with a leading zero and shows
     * hours as they are.
     */
    private int hours;
    private int minutes;
    private boolean weekends;
    /**
     * NotificationsFragment passes this to AlarmWorker.cancelAlarm when the alarm is deleted.
     */
    private int id;


    public AlarmData(String title, int hours, int minutes, boolean weekends, int ID) {
        this.title = title;
        this.hours = hours;
        this.minutes = minutes;
        this.weekends = weekends;
        this.id = ID;
    }
    public int getHours()
    {
        return hours;
    }
    public int getMinutes()
    {
        return minutes;
    }
    public String getTitle()
    {
        return title;
    }
    public boolean getWeekends()
    {
        return weekends;
    }
    public int getID()
    {
        return id;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
    public void setHours(int hours)
    {
        this.hours = hours;
    }
    public void setMinutes(int minutes)
    {
        this.minutes = minutes;
    }
    public void setWeekends(boolean weekends)
    {
        this.weekends = weekends;
    }

}
