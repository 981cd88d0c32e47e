/*
 * Screen that edits one AlarmData received under the "alarm_data" extra and hands it back to the
 * caller as the activity result. onCreate fills the name field, time picker and weekends switch
 * from that object. The confirm button writes the widget values back into the same object and
 * returns it with the caller's "index" extra, using NotificationsFragment.SUCCESS as the result
 * code.
 */
package com.example.nahradninikotin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.example.nahradninikotin.R;
import com.example.nahradninikotin.ui.notifications.AlarmData;
import com.example.nahradninikotin.ui.notifications.NotificationsFragment;

public class AlarmEditActivity extends AppCompatActivity {

    private EditText editText;
    private TimePicker timePicker;
    private Switch weekends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_edit);
        Intent intent = getIntent();
        Bundle myBundle = intent.getExtras();
        // Both extras are read from this bundle: the object here and "index" again when
        // confirming, so the launching intent must carry both.
        final AlarmData myData = (AlarmData)myBundle.getSerializable("alarm_data");

        editText = findViewById(R.id.alarmEditName);
        timePicker = findViewById(R.id.alarmEditTime);
        weekends = findViewById(R.id.alarmEditWeekends);

        editText.setText(myData.getTitle());
        timePicker.setCurrentHour(myData.getHours());
        timePicker.setCurrentMinute(myData.getMinutes());
        weekends.setChecked(myData.getWeekends());

        Button confirmBtn = findViewById(R.id.alarmEditConfirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or whitespace-only name keeps the screen open and returns nothing; the
                // stored title is the trimmed text, e.g. "  Morning " becomes "Morning".
                if (editText.getText().toString().trim().length() > 0) {
                    myData.setTitle(editText.getText().toString().trim());
                    myData.setHours(timePicker.getCurrentHour());
                    myData.setMinutes(timePicker.getCurrentMinute());
                    myData.setWeekends(weekends.isChecked());
                    System.out.println("RETURNING ALARM ID=" + myData.getID());
                    Intent intent = new Intent(AlarmEditActivity.this, NotificationsFragment.class);
                    intent.putExtra("alarm_data", myData);
                    // The index is passed back unchanged so the caller knows which list entry the
                    // returned object belongs to.
                    intent.putExtra("index", myBundle.getInt("index"));
                    // The caller compares this code against its SUCCESS constant; leaving the
                    // screen without confirming keeps the default cancelled result.
                    setResult(NotificationsFragment.SUCCESS,intent);
                    finish();
                }
            }
        });
    }
}
