package com.example.nahradninikotin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Tutorials tab: each button opens EducationActivity on its page from the assets. */
@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {

    @Test
    public void buttonsOpenTheirPagesFromAssets() throws Exception {
        MainActivity main = Support.startMain(R.id.navigation_tutorials);
        main.findViewById(R.id.button24).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The extra holds a bare asset file name; EducationActivity adds the asset prefix itself.
        assertEquals("lecba.html", intent.getStringExtra("url"));
        EducationActivity education = Robolectric.buildActivity(EducationActivity.class, intent).setup().get();
        WebView page = education.findViewById(R.id.webView);
        assertEquals("file:///android_asset/lecba.html", shadowOf(page).getLastLoadedUrl());

        int[] buttons = {R.id.button22, R.id.button23, R.id.button24, R.id.button25, R.id.button26, R.id.button27,
                R.id.button28, R.id.button29, R.id.button30, R.id.button31, R.id.button32, R.id.button33};
        for (int button : buttons) {
            main.findViewById(button).performClick();
            // getNextStartedActivity takes each intent off the queue. That is why button24 can be
            // clicked again here, and why each click's intent is read right after the click.
            String url = shadowOf(main).getNextStartedActivity().getStringExtra("url");
            // The url is used as the failure message, so a failing assertion names the page that
            // lacks a heading.
            assertTrue(url, Support.asset(url).contains("<h1>"));
        }
    }
}
