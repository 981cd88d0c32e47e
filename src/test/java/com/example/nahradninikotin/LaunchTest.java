/*
 * Checks where the app goes at launch. When accepted, the disclaimer screen starts both
 * MainActivity and the survey with its JSON, while a stored "skip_survey" flag sends it straight
 * to MainActivity. The two older screens each open MainActivity from their own button.
 */
package com.example.nahradninikotin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.androidadvance.androidsurvey.SurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The app's start: the launcher activity, and the two deprecated screens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunShowsDisclaimerAndAcceptOpensMainAndSurvey() {
        Activity disclaimer = Robolectric.setupActivity(Activity_Disclaimer.class);
        TextView text = disclaimer.findViewById(R.id.disclaimer_content);
        // The disclaimer text must include the Czech sentence saying the app does not replace a
        // doctor's advice.
        assertTrue(text.getText().toString().contains("nenahrazuje radu lékaře"));

        disclaimer.findViewById(R.id.acceptButton).performClick();
        ShadowActivity shadow = shadowOf(disclaimer);
        Intent survey = shadow.getNextStartedActivity(); // the latest first: the survey on top of MainActivity
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        // Checks only that the extra carries a survey with a questions list, not what the
        // questions are.
        assertTrue(survey.getStringExtra("json_survey").contains("\"questions\""));
        // The second call returns the earlier start, MainActivity, which lies beneath the survey.
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        // Setting "skip_survey" in the "preferences" file stands for a run after the survey; the
        // disclaimer then starts MainActivity by itself, with no click.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("skip_survey", true).commit();
        Activity disclaimer = Robolectric.setupActivity(Activity_Disclaimer.class);
        assertEquals(MainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deprecatedScreensOpenMain() {
        Activity howMuch = Robolectric.setupActivity(Activity_HowMuch.class);
        howMuch.findViewById(R.id.acceptButton2).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(howMuch).getNextStartedActivity().getComponent().getClassName());
        Activity howMuchE = Robolectric.setupActivity(Activity_HowMuchE.class);
        howMuchE.findViewById(R.id.acceptButton3).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(howMuchE).getNextStartedActivity().getComponent().getClassName());
    }
}
