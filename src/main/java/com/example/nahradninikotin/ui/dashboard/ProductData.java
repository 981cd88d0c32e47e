package com.example.nahradninikotin.ui.dashboard;

import java.io.Serializable;

/**
 * Serializable so a product can be passed as an Intent extra and stored in the products file.
 * Hours and minutes are the product's duration, used by the Home timer.
 */
public class ProductData implements Serializable {

    private String title;
    private int hours;
    private int minutes;

    public ProductData(String title, int hours, int minutes) {
        this.title = title;
        this.hours = hours;
        this.minutes = minutes;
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

}
