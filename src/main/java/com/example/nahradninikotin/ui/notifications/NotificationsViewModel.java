package com.example.nahradninikotin.ui.notifications;

import androidx.lifecycle.ViewModel;

/**
 * The ViewModel that NotificationsFragment obtains from ViewModelProviders; it holds no state.
 */
public class NotificationsViewModel extends ViewModel {
}
