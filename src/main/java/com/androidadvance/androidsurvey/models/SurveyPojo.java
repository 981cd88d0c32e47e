package com.androidadvance.androidsurvey.models;

import java.util.List;

/**
 * The whole survey as Gson reads it from the survey JSON.
 */
public class SurveyPojo {

    private SurveyProperties surveyProperties;
    private List<Question> questions;

    public SurveyProperties getSurveyProperties() {
        return surveyProperties;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
