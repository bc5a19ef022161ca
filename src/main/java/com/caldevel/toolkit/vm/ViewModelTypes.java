package com.caldevel.toolkit.vm;

import androidx.lifecycle.ViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the view model class given as the first type argument of a BaseActivity/BaseFragment
 * subclass.
 */
final class ViewModelTypes {

    private ViewModelTypes() {
    }

    /**
     * Climbs from screen until a generic superclass's first type argument is a concrete ViewModel
     * class. A type variable in that place is skipped, and NoViewModel is returned when nothing
     * matches.
     */
    @SuppressWarnings("unchecked")
    static <VM extends ViewModel> Class<VM> of(Class<?> screen) {
        for (Class<?> c = screen; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<VM>) arg;
                }
            }
        }
        return (Class<VM>) (Class<?>) NoViewModel.class;
    }
}
