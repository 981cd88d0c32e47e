/*
 * Drives the first-run survey under Robolectric, from the disclaimer's accept button to the
 * answers that are reloaded afterwards. The intent that the disclaimer starts is used to build
 * SurveyActivity. Each card is then answered from Support.LOW_ANSWERS through whichever input it
 * shows. After the last card the in-memory answers are overwritten and reloaded through
 * prepareCheck. The second test steps straight to question index 7 and checks how the continue
 * button's visibility follows the length of the typed text.
 */
package com.example.nahradninikotin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TimePicker;

import com.androidadvance.androidsurvey.Answers;
import com.androidadvance.androidsurvey.SurveyActivity;
import com.androidadvance.androidsurvey.models.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The first-run survey, from the disclaimer's intent to the answers that Home reads. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    @Test
    public void surveyKeepsAnswersForTheRecommendation() throws Exception {
        // setupActivity takes the disclaimer through create, start and resume, so its accept
        // button can be clicked at once.
        Activity_Disclaimer disclaimer = Robolectric.setupActivity(Activity_Disclaimer.class);
        disclaimer.findViewById(R.id.acceptButton).performClick();
        // The survey is built from the intent the disclaimer actually started, so it gets exactly
        // the extras the app sends.
        Intent intent = shadowOf(disclaimer).getNextStartedActivity();
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        Support.idle();
        assertTrue(Support.text(survey, R.id.textView_start).startsWith("Odpovězte prosím"));
        survey.findViewById(R.id.button_continue).performClick();
        Support.idle();

        List<Question> questions = Support.questions();
        for (String answer : Support.LOW_ANSWERS) {
            // Each pass reaches the current card through the continue button's root view and picks
            // the input type by which view ids that card contains.
            View card = survey.findViewById(R.id.button_continue).getRootView();
            if (card.findViewById(R.id.radioGroup) != null) {
                ViewGroup choices = card.findViewById(R.id.radioGroup);
                for (int i = 0; i < choices.getChildCount(); i++) {
                    RadioButton choice = (RadioButton) choices.getChildAt(i);
                    // Only a radio button whose label equals the answer is clicked; if no label
                    // matches, nothing is selected.
                    if (choice.getText().toString().equals(answer)) {
                        choice.performClick();
                    }
                }
            } else if (card.findViewById(R.id.editText_answer) instanceof TimePicker) {
                TimePicker time = card.findViewById(R.id.editText_answer);
                // Time answers are "H:MM" strings; "6:30" splits into hour 6 and minute 30.
                time.setHour(Integer.parseInt(answer.split(":")[0]));
                time.setMinute(Integer.parseInt(answer.split(":")[1]));
            } else {
                ((EditText) card.findViewById(R.id.editText_answer)).setText(answer);
            }
            // One continue click per answer, so LOW_ANSWERS must hold one entry per card for the
            // last click to finish the activity, as asserted after the loop.
            card.findViewById(R.id.button_continue).performClick();
            Support.idle();
        }
        assertTrue(survey.isFinishing());

        // A new process: the answers come back from storage alone.
        for (Question question : questions) {
            // Every title is overwritten with "x", so any real answer read afterwards can only
            // have come from prepareCheck.
            Answers.getInstance().put_answer(question.getQuestionTitle(), "x");
        }
        SurveyActivity.prepareCheck(Support.asset("nahr_nik_survey.json"), Support.app());
        // Question index 5 must come back as the "6:30" that was set on the time picker.
        assertEquals("6:30", Answers.getInstance().get_answer(questions.get(5).getQuestionTitle()));
        assertTrue(RecommendationCalculator.generateRecommendation().contains(Support.LOW_RECOMMENDATION));
    }

    @Test
    public void requiredTextQuestionHidesContinueUntilLongerThanThree() throws Exception {
        Question required = Support.questions().get(7);
        Intent intent = new Intent(Support.app(), SurveyActivity.class)
                .putExtra("json_survey", Support.asset("nahr_nik_survey.json"));
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        // i runs from 0 to 7, so go_to_next is called eight times, which lands on question index
        // 7, as the title check confirms.
        for (int i = 0; i <= 7; i++) {
            Support.idle();
            survey.go_to_next();
        }
        Support.idle();
        assertEquals(required.getQuestionTitle(), Support.text(survey, R.id.textview_q_title));
        EditText answer = survey.findViewById(R.id.editText_answer);
        View next = survey.findViewById(R.id.button_continue);
        // "abc" has three characters and keeps continue GONE; "abcd" has four and shows it.
        answer.setText("abc");
        assertEquals(View.GONE, next.getVisibility());
        answer.setText("abcd");
        assertEquals(View.VISIBLE, next.getVisibility());
    }
}
