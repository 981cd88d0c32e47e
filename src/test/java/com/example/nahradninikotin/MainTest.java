/*
 * Exercises MainActivity after a low-band survey: Home's tip and recommendation, the bottom tabs
 * with their titles and fragments, and the Use button's timer. The recommendation tests write
 * answers straight into Answers through recommend and then call
 * RecommendationCalculator.generateRecommendation. That way each case checks one band or one
 * product choice without running the survey screens.
 */
package com.example.nahradninikotin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.androidadvance.androidsurvey.Answers;
import com.androidadvance.androidsurvey.models.Question;
import com.example.nahradninikotin.ui.dashboard.DashboardFragment;
import com.example.nahradninikotin.ui.dashboard.ProductData;
import com.example.nahradninikotin.ui.home.HomeFragment;
import com.example.nahradninikotin.ui.notifications.NotificationsFragment;
import com.example.nahradninikotin.ui.tutorials.TutorialsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

/** MainActivity's tabs, Home's tip, recommendation and product timer, and the recommendation's rules. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void homeShowsTipAndRecommendationAndTabsFollow() throws Exception {
        MainActivity main = Support.startMain(R.id.navigation_home);
        // The tip shown must be one whole line of tips.txt.
        assertTrue(Arrays.asList(Support.asset("tips.txt").split("\n")).contains(Support.text(main, R.id.tips)));
        String recommendation = Support.text(main, R.id.recommendation);
        assertTrue(recommendation.startsWith("Ve Vašem případě pravděpodobně není nutné"));
        assertTrue(recommendation.contains(Support.LOW_RECOMMENDATION));

        // The arrays run in parallel, so tab i must set title i and show fragment i; Home comes
        // last, so the loop ends back where it started.
        int[] tabs = {R.id.navigation_items, R.id.navigation_notifications, R.id.navigation_tutorials, R.id.navigation_home};
        String[] titles = {"Produkty", "Upozornění", "Návody", "Domů"};
        Class<?>[] fragments = {DashboardFragment.class, NotificationsFragment.class, TutorialsFragment.class, HomeFragment.class};
        BottomNavigationView navView = main.findViewById(R.id.nav_view);
        for (int i = 0; i < tabs.length; i++) {
            navView.setSelectedItemId(tabs[i]);
            Support.idle();
            assertEquals(titles[i], main.getSupportActionBar().getTitle().toString());
            Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            // The navigation host's primary fragment is the one on screen for the selected tab.
            assertTrue(fragments[i].isInstance(host.getChildFragmentManager().getPrimaryNavigationFragment()));
        }
        navView.setSelectedItemId(R.id.navigation_tutorials);
        Support.idle();
        // Back from a tab other than Home neither finishes the activity nor changes the title; the
        // Tutorials tab and its title stay.
        main.onBackPressed();
        Support.idle();
        assertFalse(main.isFinishing());
        assertEquals("Návody", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void useButtonStartsTimerOfSavedProductOrSaysThereIsNone() throws Exception {
        MainActivity empty = Support.startMain(R.id.navigation_home);
        empty.findViewById(R.id.useButton).performClick();
        // With no products.data yet, the timer cannot start and a toast says so.
        assertEquals(empty.getString(R.string.no_items), ShadowToast.getTextOfLatestToast());

        // Writes one product the way the products file stores it, as a serialized ProductData,
        // before MainActivity reads it.
        try (ObjectOutputStream out = new ObjectOutputStream(Support.app().openFileOutput("products.data", Context.MODE_PRIVATE))) {
            out.writeObject(new ProductData("Náplast", 16, 5));
        }
        MainActivity main = Support.startMain(R.id.navigation_home);
        // 16 h 5 min is 965 minutes, or 57,900,000 ms after now; the assertion allows 2000 ms for
        // the time between this line and the click.
        long expected = System.currentTimeMillis() + (16 * 60 + 5) * 60 * 1000L;
        main.findViewById(R.id.useButton).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm gives the earliest pending alarm, which is the only one here.
        assertEquals(expected, alarms.peekNextScheduledAlarm().getTriggerAtMs(), 2000);
        assertEquals(main.getString(R.string.timer_start), ShadowToast.getTextOfLatestToast());
        // A second timer, a moment later, while the first is pending: both stay.
        Thread.sleep(2);
        main.findViewById(R.id.useButton).performClick();
        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    /** Answers for questions 0–3 and 8–12 straight into Answers, then the recommendation. */
    private static String recommend(String product, String count, String mg, String perDay, String... scored) throws Exception {
        // Parses the survey asset again through SurveyActivity.prepareCheck, so the question order
        // follows the JSON.
        List<Question> questions = Support.questions();
        String[] answers = {product, count, mg, perDay};
        // Questions 4 to 7 get empty answers, and for i of 8 or more scored[i - 8] is used, so
        // scored must hold five answers; for example, i = 9 takes scored[1].
        for (int i = 0; i < 13; i++) {
            String answer = i < 4 ? answers[i] : i >= 8 ? scored[i - 8] : "";
            Answers.getInstance().put_answer(questions.get(i).getQuestionTitle(), answer);
        }
        // Answers is a process-wide singleton, so each call overwrites all 13 titles before
        // computing.
        return RecommendationCalculator.generateRecommendation();
    }

    @Test
    public void recommendationBands() throws Exception {
        // (The low band is the survey's and Home's own case.) Score 4 + 1 for 20 a day: medium, the
        // low band's products for 20.8 mg without its opening sentence
        String medium = recommend("Cigarety", "", "", "20", "Do 5 minut", "Ano", "Ne", "Ne", "Ne");
        // The medium band begins with bold markup and lists the same product line as the low band.
        assertTrue(medium.startsWith("<b>") && medium.contains(Support.LOW_RECOMMENDATION));
        // score 7 but only 10 a day stays medium: 10.4 mg
        assertTrue(recommend("Cigarety", "", "", "10", "Do 5 minut", "Ano", "Ano", "Ano", "Ano")
                .contains("Niquitin mini (4mg) zhruba 2x denně"));
        // score 5 + 1: medium-high, a 25 mg patch for 20.8 mg
        assertTrue(recommend("Cigarety", "", "", "20", "Do 5 minut", "Ano", "Ano", "Ne", "Ne")
                .contains("<p>NICORETTE náplast  (25 mg) zhruba 1x denně</p>"));
        // score 7 + 3: high, 32.24 mg is a 21 mg patch and 11 sprays
        String high = recommend("Cigarety", "", "", "31", "Do 5 minut", "Ano", "Ano", "Ano", "Ano");
        // The high band combines a patch with the spray, so both the combining phrase and the
        // spray dose must appear.
        assertTrue(high.contains("V kombinaci") && high.contains("NICORETTE Sprej (1mg) zhruba 11x denně"));
    }

    @Test
    public void recommendationProductChoices() throws Exception {
        // "other": 10 a day at 2 mg, question 3 not read; 20 mg is 14.34 mg of cigarettes
        assertTrue(recommend("Jiné: množství zadám sám", "10", "2", "x", "Po 60 minutách", "Ne", "Ne", "Ne", "Ne")
                .contains("Niquitin mini (4mg) zhruba 3x denně"));
        // two cigars of 13.3 mg: 19.08 mg
        assertTrue(recommend("Doutníky (13,3 mg)", "", "", "2", "Po 60 minutách", "Ne", "Ne", "Ne", "Ne")
                .contains("Niquitin mini (4mg) zhruba 4x denně"));
    }
}
