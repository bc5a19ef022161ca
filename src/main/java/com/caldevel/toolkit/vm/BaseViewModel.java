package com.caldevel.toolkit.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Application-scoped view model exposing one observable resource; subclasses narrow its type.
 */
public class BaseViewModel extends AndroidViewModel {

    private final MutableLiveData<Object> resource = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<?> getResource() {
        return resource;
    }
}
