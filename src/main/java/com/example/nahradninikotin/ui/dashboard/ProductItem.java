/*
 * Row view for one ProductData: it inflates the item layout into itself, shows a shortened title
 * with the time, and exposes the edit and delete buttons so the owner attaches their click
 * handlers. initialize must run before draw, because draw writes to the title view that initialize
 * looks up.
 */
package com.example.nahradninikotin.ui.dashboard;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.nahradninikotin.R;

/*! Single row of the scroll view. */
public class ProductItem extends LinearLayout {
    private TextView title;
    private ImageButton deleteButton;
    private ImageButton editButton;
    private ProductData data;

    public ProductItem(Context c, ProductData productData) {
        super(c);
        initialize();
        data = productData;
        draw();
    }

    private void initialize() {
        // Inflating with this as the root makes the layout's views children of the row, so the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.fragment_alarm_item, this);
        title = findViewById(R.id.alarm_text);

        editButton = findViewById(R.id.alarm_edit);
        deleteButton = findViewById(R.id.alarm_delete);
    }

    public void draw() {
        draw(data);
    }

    public void draw(ProductData data) {
        StringBuilder builder = new StringBuilder();
        // Titles longer than 13 characters show their first 10 plus "..." (13 in total); titles of
        // 13 or fewer characters show in full.
        builder.append(data.getTitle().length() > 13 ? data.getTitle().substring(0, 10) + "..." : data.getTitle());
        // Minutes are zero-padded to two digits and hours are not, so 7 hours 5 minutes shows as
        // "(7:05)".
        builder.append(" (")
                .append(data.getHours())
                .append(":")
                .append(data.getMinutes() < 10 ? "0" : "")
                .append(data.getMinutes())
                .append(")");
        title.setText(builder.toString());
    }

    /**
     * Replacing the data redraws the row at once.
     */
    public void setProductData(ProductData productData) {
        data = productData;
        draw();
    }

    public ProductData getProductData() {
        return data;
    }

    public ImageButton getEditButton() {
        return editButton;
    }

    public ImageButton getDeleteButton() {
        return deleteButton;
    }

}
