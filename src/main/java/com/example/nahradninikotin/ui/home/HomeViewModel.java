package com.example.nahradninikotin.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * The ViewModel that HomeFragment obtains from ViewModelProviders; it holds no state.
 */
public class HomeViewModel extends ViewModel {
}
