/*
 * Shows one multiple-choice question. onCreateView inflates the layout and wires both listeners,
 * then onActivityCreated reads the Question from the "data" argument, sets the title and adds one
 * radio button per choice. Continue stores the checked button's text in Answers under the
 * displayed title and asks SurveyActivity for the next card.
 */
package com.androidadvance.androidsurvey.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.androidadvance.androidsurvey.Answers;
import com.androidadvance.androidsurvey.R;
import com.androidadvance.androidsurvey.SurveyActivity;
import com.androidadvance.androidsurvey.models.Question;

public class FragmentRadioboxes extends Fragment {

    private FragmentActivity mContext;
    private Button button_continue;
    private TextView textview_q_title;
    private RadioGroup radioGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the xml file for the fragment
        ViewGroup view_root = (ViewGroup) inflater.inflate(R.layout.fragment_radioboxes, container, false);

        button_continue = view_root.findViewById(R.id.button_continue);
        textview_q_title = view_root.findViewById(R.id.textview_q_title);
        radioGroup = view_root.findViewById(R.id.radioGroup);

        // Continue stays hidden until a choice is picked; the chosen choice's text is the answer.
        button_continue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RadioButton checked = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                // The key is the title as displayed after HTML rendering, so it matches the title
                // SurveyActivity saves under only while that rendering leaves the text unchanged.
                Answers.getInstance().put_answer( textview_q_title.getText().toString(), checked.getText().toString());
                ((SurveyActivity) mContext).go_to_next();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                button_continue.setVisibility(View.VISIBLE);
            }
        });

        return view_root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Kept for the click handler, which casts it to SurveyActivity, so this card works only
        // inside that activity.
        mContext = getActivity();
        Question data = (Question) getArguments().getSerializable("data");

        textview_q_title.setText( Html.fromHtml(data.getQuestionTitle())) ;

        // Buttons are added in list order, so the first choice is on top, and none is checked at
        // first.
        for (String choice : data.getChoices()) {
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setText(choice);
            radioGroup.addView(radioButton);
        }
    }
}
