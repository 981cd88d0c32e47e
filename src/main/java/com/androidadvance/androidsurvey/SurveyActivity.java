/*
 * Runs a survey that Gson parses from JSON: an intro card, then one fragment per question picked
 * by its type, each swapped into the same container. Cards move the survey on through go_to_next,
 * which steps mCurrent through the question list. Past the end, it writes every answer held in
 * Answers to the shared-preferences file and finishes. The static instance and prepareCheck let
 * other code reach the parsed survey and reload saved answers into Answers without showing the
 * survey.
 */
package com.androidadvance.androidsurvey;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.androidadvance.androidsurvey.fragment.FragmentRadioboxes;
import com.androidadvance.androidsurvey.fragment.FragmentStart;
import com.androidadvance.androidsurvey.fragment.FragmentTextSimple;
import com.androidadvance.androidsurvey.fragment.FragmentTime;
import com.androidadvance.androidsurvey.models.Question;
import com.androidadvance.androidsurvey.models.SurveyPojo;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Shows the survey passed as JSON in "json_survey": an intro card, then one card a question.
 * After the last question the answers are saved under their titles and the activity finishes.
 */
public class SurveyActivity extends AppCompatActivity {

    public static final String ANSWERS_FILE_NAME = "survey_answers";
    private static SurveyActivity instance;
    private SurveyPojo mSurveyPojo;
    /**
     * Starts one before the first question, so the first go_to_next call shows question 0.
     */
    private int mCurrent = -1;

    public static SurveyActivity getInstance() {
        return instance;
    }

    public SurveyPojo getmSurveyPojo() {
        return mSurveyPojo;
    }

    /**
     * Makes getInstance().getmSurveyPojo() return this survey and loads the saved answers, also in a
     * process where no survey ran.
     */
    public static void prepareCheck(String json, Context context) {
        if (instance == null) {
            instance = new SurveyActivity();
        }
        // Replaces any survey set earlier, whether by onCreate or by an earlier call.
        instance.mSurveyPojo = new Gson().fromJson(json, SurveyPojo.class);
        SharedPreferences saved = context.getSharedPreferences(ANSWERS_FILE_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> answer : saved.getAll().entrySet()) {
            // The cast holds for values written by go_to_next, which stores strings only; a loaded
            // answer replaces any answer held under the same title.
            Answers.getInstance().put_answer(answer.getKey(), (String) answer.getValue());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        // Makes getInstance return the activity on screen, replacing one made by prepareCheck.
        instance = this;
        mSurveyPojo = new Gson().fromJson(getIntent().getStringExtra("json_survey"), SurveyPojo.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("survery_properties", mSurveyPojo.getSurveyProperties());
        show(new FragmentStart(), bundle);
    }

    public void go_to_next() {
        mCurrent++;
        if (mCurrent < mSurveyPojo.getQuestions().size()) {
            Question question = mSurveyPojo.getQuestions().get(mCurrent);
            Fragment card = new FragmentTextSimple();
            // Any other type, including "String" or a missing type, gets the text card.
            if ("Time".equals(question.getQuestionType())) {
                card = new FragmentTime();
            } else if ("Radioboxes".equals(question.getQuestionType())) {
                card = new FragmentRadioboxes();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", question);
            show(card, bundle);
        } else {
            // Past the last question every title is written, so an unanswered one gets a null
            // value, which SharedPreferences.Editor treats as removing that key.
            SharedPreferences.Editor editor = getSharedPreferences(ANSWERS_FILE_NAME, MODE_PRIVATE).edit();
            for (Question question : mSurveyPojo.getQuestions()) {
                editor.putString(question.getQuestionTitle(), Answers.getInstance().get_answer(question.getQuestionTitle()));
            }
            // commit writes synchronously, so the answers are stored before finish.
            editor.commit();
            finish();
        }
    }

    /**
     * The time card has already put its answer, so it moves on like the other cards.
     */
    public void go_to_next(Question question, String answer) {
        go_to_next();
    }

    private void show(Fragment card, Bundle arguments) {
        card.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.survey_container, card).commit();
    }
}
