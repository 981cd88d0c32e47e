package com.androidadvance.androidsurvey.models;

import java.io.Serializable;

/**
 * The survey's own texts; the intro message is shown on the first card.
 */
public class SurveyProperties implements Serializable {

    private String introMessage;

    public String getIntroMessage() {
        return introMessage;
    }
}
