/*
 * Entry screen. When the stored "skip_survey" preference is true, it forwards straight to
 * MainActivity. Otherwise it shows a scrollable disclaimer whose accept button opens MainActivity
 * and then launches the survey over it, passing the survey definition read from a bundled asset as
 * a JSON string extra.
 */
package com.example.nahradninikotin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidadvance.androidsurvey.SurveyActivity;

import java.io.IOException;
import java.io.InputStream;

public class Activity_Disclaimer extends AppCompatActivity {

    private static final int SURVEY_REQUEST = 1337;  // Can be any int

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences(
                "preferences", Context.MODE_PRIVATE);

        // With the flag set, no layout is inflated here; only MainActivity is started.
        if ( prefs.contains("skip_survey") && prefs.getBoolean("skip_survey", false) ) {
            Intent intent = new Intent(Activity_Disclaimer.this, MainActivity.class);
            startActivity(intent);
        } else {

            setContentView(R.layout.activity__disclaimer);

            TextView disclaimerTxt = findViewById(R.id.disclaimer_content);
            disclaimerTxt.setMovementMethod(new ScrollingMovementMethod());

            Button btn_accept = findViewById(R.id.acceptButton);
            btn_accept.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { // On Click listener for accepting
                    Intent intent = new Intent(Activity_Disclaimer.this, MainActivity.class);
                    // MainActivity is started first and the survey second, so the survey sits
                    // above it on the back stack.
                    startActivity(intent);
                    Intent survey = new Intent(Activity_Disclaimer.this, SurveyActivity.class);
                    survey.putExtra("json_survey", loadSurveyJson("nahr_nik_survey.json"));
                    startActivityForResult(survey, SURVEY_REQUEST);
                }
            });
        }
    }



    /**
     * Reads the asset into a buffer sized by available() and decodes it as UTF-8. On an
     * IOException it prints the trace and returns null, which then becomes the "json_survey"
     * extra.
     */
    private String loadSurveyJson(String filename) {
        String json = null;
        try {
            InputStream is = getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
