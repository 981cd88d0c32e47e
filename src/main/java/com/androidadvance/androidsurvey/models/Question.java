package com.androidadvance.androidsurvey.models;

import java.io.Serializable;
import java.util.List;

/**
 * One question of the survey JSON. The type picks the card: "String" for a typed answer, "Time"
 * for a time and "Radioboxes" for one of the choices.
 */
public class Question implements Serializable {

    private String questionType;
    private String questionTitle;
    private List<String> choices;
    private boolean required;

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public List<String> getChoices() {
        return choices;
    }

    public boolean getRequired() {
        return required;
    }
}
