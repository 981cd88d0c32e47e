/*
 * Presents a survey question answered with a time picker. The Question from the "data" argument is
 * kept in q_data so that the continue handler can pass it, with the formatted time, to
 * SurveyActivity; the same value is first stored in the Answers singleton under the displayed
 * title.
 */
package com.androidadvance.androidsurvey.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.androidadvance.androidsurvey.Answers;
import com.androidadvance.androidsurvey.R;
import com.androidadvance.androidsurvey.SurveyActivity;
import com.androidadvance.androidsurvey.models.Question;

public class FragmentTime extends Fragment {

    private FragmentActivity mContext;
    private Button button_continue;
    private TextView textview_q_title;
    private TimePicker timePicker_answer;
    private Question q_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the xml file for the fragment
        ViewGroup view_root = (ViewGroup) inflater.inflate(R.layout.fragment_time, container, false);

        button_continue = view_root.findViewById(R.id.button_continue);
        textview_q_title = view_root.findViewById(R.id.textview_q_title);
        timePicker_answer = view_root.findViewById(R.id.editText_answer);


        button_continue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The hour is written unpadded and the minute padded to two digits, so 9 and 5
                // give "9:05" and 14 and 30 give "14:30".
                String value = timePicker_answer.getCurrentHour()+":"+(timePicker_answer.getCurrentMinute() < 10 ? "0" : "")+timePicker_answer.getCurrentMinute();
                // The trimmed value is stored and also passed, with the question, to the
                // go_to_next overload that takes both.
                Answers.getInstance().put_answer( textview_q_title.getText().toString(), value.trim());
                ((SurveyActivity) mContext).go_to_next(q_data, value.trim());
            }
        });

        return view_root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();
        q_data = (Question) getArguments().getSerializable("data");

        // Continue is shown unconditionally, since a time picker always holds some time.
        button_continue.setVisibility(View.VISIBLE);

        textview_q_title.setText( Html.fromHtml(q_data.getQuestionTitle())) ;



        timePicker_answer.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(timePicker_answer, 0);

    }


}
