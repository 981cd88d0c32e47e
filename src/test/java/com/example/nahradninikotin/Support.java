package com.example.nahradninikotin;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.androidadvance.androidsurvey.SurveyActivity;
import com.androidadvance.androidsurvey.models.Question;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: the assets, MainActivity after a survey, the lists and their edit screens. */
final class Support {
    /** Cigarettes, 20 a day, the first one within 6–30 minutes, "yes" only to question 9: the low band. */
    static final String[] LOW_ANSWERS = {"Cigarety", "", "", "20", "5 let", "6:30", "22:00", "zdraví",
            "Za 6 až 30 minut", "Ano", "Ne", "Ne", "Ne"};
    static final String LOW_RECOMMENDATION = "Niquitin mini (4mg) zhruba 5x denně";

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String asset(String name) throws IOException {
        try (InputStream in = app().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static List<Question> questions() throws IOException {
        SurveyActivity.prepareCheck(asset("nahr_nik_survey.json"), app());
        return SurveyActivity.getInstance().getmSurveyPojo().getQuestions();
    }

    /** Starts MainActivity, on the given tab, after a survey that saved the low-band answers. */
    static MainActivity startMain(int tab) throws IOException {
        List<Question> questions = questions();
        SharedPreferences.Editor editor = app().getSharedPreferences(SurveyActivity.ANSWERS_FILE_NAME, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < LOW_ANSWERS.length; i++) {
            editor.putString(questions.get(i).getQuestionTitle(), LOW_ANSWERS[i]);
        }
        editor.commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the list rows, in order. */
    static List<String> rows(Activity main) {
        ViewGroup menu = main.findViewById(R.id.alarm_menu);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            rows.add(((TextView) row(main, i).findViewById(R.id.alarm_text)).getText().toString());
        }
        return rows;
    }

    static View row(Activity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.alarm_menu)).getChildAt(index);
    }

    /** Opens the edit screen that a click on the list asks for; hands its result back with {@link #finish}. */
    static <T extends Activity> T openEditor(Activity main, View button, Class<T> editor) {
        button.performClick();
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(editor, request).setup().get();
    }

    /** A blank name on the edit screen that the tab's add button opens keeps that screen open. */
    static void assertBlankNameRefused(int tab, Class<? extends Activity> editorClass) throws IOException {
        MainActivity main = startMain(tab);
        Activity editor = openEditor(main, main.findViewById(R.id.addBtn), editorClass);
        ((EditText) editor.findViewById(R.id.alarmEditName)).setText("  ");
        editor.findViewById(R.id.alarmEditConfirm).performClick();
        assertFalse(editor.isFinishing());
    }

    static void finish(Activity main, Activity editor) {
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
    }
}
