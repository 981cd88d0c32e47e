/*
 * Screen that edits one ProductData (a name plus hours and minutes) and returns it to
 * DashboardFragment. The object arrives under the "alarm_data" extra together with an "index"
 * extra. Confirming with a non-blank name copies the trimmed name and picker values back into the
 * object and returns both extras with DashboardFragment.SUCCESS, which
 * DashboardFragment.onActivityResult checks before adding or replacing a list entry.
 */
package com.example.nahradninikotin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.example.nahradninikotin.R;
import com.example.nahradninikotin.ui.dashboard.DashboardFragment;
import com.example.nahradninikotin.ui.dashboard.ProductData;
import com.example.nahradninikotin.ui.notifications.NotificationsFragment;

public class ProductEditActivity extends AppCompatActivity {

    private EditText editText;
    private TimePicker timePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_edit);
        Intent intent = getIntent();
        Bundle myBundle = intent.getExtras();
        final ProductData myData = (ProductData)myBundle.getSerializable("alarm_data");

        editText = findViewById(R.id.alarmEditName);
        timePicker = findViewById(R.id.alarmEditTime);

        editText.setText(myData.getTitle());
        // The 24-hour view shows hours 0–23 directly, so the stored hours value needs no AM/PM
        // conversion.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(myData.getHours());
        timePicker.setCurrentMinute(myData.getMinutes());

        Button confirmBtn = findViewById(R.id.alarmEditConfirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank names are ignored, so the activity stays open until a non-blank name is
                // entered.
                if (editText.getText().toString().trim().length() > 0) {
                    myData.setTitle(editText.getText().toString().trim());
                    myData.setHours(timePicker.getCurrentHour());
                    myData.setMinutes(timePicker.getCurrentMinute());
                    Intent intent = new Intent(ProductEditActivity.this, NotificationsFragment.class);
                    intent.putExtra("alarm_data", myData);
                    // The value is -1 when creating and the list position when editing;
                    // DashboardFragment reads it only for REQUEST_EDIT.
                    intent.putExtra("index", myBundle.getInt("index"));
                    setResult(DashboardFragment.SUCCESS,intent);
                    finish();
                }
            }
        });
    }
}
