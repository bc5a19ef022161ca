package com.caldevel.toolkit.vm;

import androidx.lifecycle.ViewModel;

/**
 * Placeholder view model for screens that need none.
 */
public class NoViewModel extends ViewModel {
}
