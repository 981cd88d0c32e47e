/*
 * Presents one free-text survey question and records the typed answer. onCreateView binds the
 * views and sets the continue handler; onActivityCreated then reads the Question from the "data"
 * argument, shows its title, may gate the button on input length, and opens the soft keyboard. On
 * continue, the answer goes into the shared Answers singleton and SurveyActivity moves on.
 */
package com.androidadvance.androidsurvey.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.androidadvance.androidsurvey.Answers;
import com.androidadvance.androidsurvey.R;
import com.androidadvance.androidsurvey.SurveyActivity;
import com.androidadvance.androidsurvey.models.Question;

public class FragmentTextSimple extends Fragment {

    private FragmentActivity mContext;
    private Button button_continue;
    private TextView textview_q_title;
    private EditText editText_answer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the xml file for the fragment
        ViewGroup view_root = (ViewGroup) inflater.inflate(R.layout.fragment_text_simple, container, false);

        button_continue = view_root.findViewById(R.id.button_continue);
        textview_q_title = view_root.findViewById(R.id.textview_q_title);
        editText_answer = view_root.findViewById(R.id.editText_answer);


        button_continue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The answer is keyed by the title text as displayed after HTML rendering, not by
                // any question id; only the answer is trimmed, not the key.
                Answers.getInstance().put_answer( textview_q_title.getText().toString(), editText_answer.getText().toString().trim());
                ((SurveyActivity) mContext).go_to_next();
            }
        });

        return view_root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();
        Question data = (Question) getArguments().getSerializable("data");

        // Required questions hide continue until the field holds more than 3 characters: "abc"
        // keeps it hidden, "abcd" shows it, and deleting back to 3 hides it again. Spaces count,
        // since the length isn't trimmed. Optional questions leave the button as the layout
        // defines it.
        if ( data.getRequired() ) {
            button_continue.setVisibility(View.GONE);
            editText_answer.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    if ( s.length() > 3 ) {
                        button_continue.setVisibility(View.VISIBLE);
                    } else {
                        button_continue.setVisibility(View.GONE);
                    }

                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
        }

        textview_q_title.setText( Html.fromHtml(data.getQuestionTitle())) ;



        // Focusing the field and asking the input method to show itself opens the keyboard without
        // a tap.
        editText_answer.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText_answer, 0);

    }
}
