/*
 * Process-wide singleton map from question title to answer text: survey cards put answers as they
 * are given, and SurveyActivity reads them to save them and loads saved ones back in.
 */
package com.androidadvance.androidsurvey;

import java.util.HashMap;
import java.util.Map;

/**
 * The survey's answers, keyed by question title, for the whole process.
 */
public class Answers {

    private static final Answers instance = new Answers();
    private final Map<String, String> answered = new HashMap<>();

    private Answers() {
    }

    public static Answers getInstance() {
        return instance;
    }

    public void put_answer(String title, String answer) {
        answered.put(title, answer);
    }

    public String get_answer(String title) {
        return answered.get(title);
    }
}
