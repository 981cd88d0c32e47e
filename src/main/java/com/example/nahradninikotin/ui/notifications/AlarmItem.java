/*
 * Shows one AlarmData as a row inflated from a layout, with a text label and edit and delete
 * buttons. The caller attaches the button listeners through the getters. The label is rebuilt from
 * the held data on construction and on each setAlarmData call.
 */
package com.example.nahradninikotin.ui.notifications;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.nahradninikotin.R;

public class AlarmItem extends LinearLayout
{
    private AlarmData data;
    private TextView title;
    private ImageButton editButton;
    private ImageButton deleteButton;

    public AlarmItem(Context context, AlarmData data)
    {
        super(context);
        // Inflation must come before draw(), because draw writes into the title view that
        // initialize looks up.
        initialize();
        this.data = data;
        draw();
    }

    private void initialize()
    {
        inflate(getContext(), R.layout.fragment_alarm_item, this);
        title =  findViewById(R.id.alarm_text);
        editButton = findViewById(R.id.alarm_edit);
        deleteButton = findViewById(R.id.alarm_delete);
    }

    public void draw()
    {
        draw(data);
    }

    /**
     * Draws the given data without storing it, so a later draw() shows the held data again.
     */
    public void draw(AlarmData data)
    {
        // Example: weekends true, title "Morning nicotine" (16 chars) and 7:05 give "[W] Morning
        // ni... (7:05)"; titles of 13 chars or fewer are shown whole. The title must not be null.
        title.setText((data.getWeekends()?("[W] "):"")+ (data.getTitle().length() > 13 ? (data.getTitle().substring(0,10)+"...") : data.getTitle()) + " (" + data.getHours() + ":" + (data.getMinutes() < 10 ? "0" : "") + data.getMinutes() + ")");
    }

    public void setAlarmData(AlarmData data)
    {
        this.data = data;
        draw();
    }
    public AlarmData getAlarmData()
    {
        return data;
    }

    public ImageButton getEditButton()
    {
        return editButton;
    }
    public ImageButton getDeleteButton()
    {
        return deleteButton;
    }

}
