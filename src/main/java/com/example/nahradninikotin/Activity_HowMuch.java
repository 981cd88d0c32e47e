/*
 * Shows the how-much layout and opens MainActivity when its accept button is tapped. This activity
 * isn't finished, so it stays beneath MainActivity on the back stack.
 */
package com.example.nahradninikotin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

@Deprecated
public class Activity_HowMuch extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__how_much);
        Button btn_accept2 = findViewById(R.id.acceptButton2);
        btn_accept2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { // On Click listener for accepting
                Intent intent = new Intent(Activity_HowMuch.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }
}
