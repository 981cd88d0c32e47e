/*
 * Holds a single text value for the tutorials screen, set once in the constructor and exposed as
 * read-only LiveData, so observers cannot change it.
 */
package com.example.nahradninikotin.ui.tutorials;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TutorialsViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public TutorialsViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is tutorials fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
