package com.caldevel.dpc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldevel.dpc.databinding.ActivityUpdateBindingImpl;
import com.caldevel.dpc.databinding.FragmentAboutDialogBindingImpl;
import com.caldevel.dpc.databinding.FragmentAppsBindingImpl;
import com.caldevel.dpc.databinding.FragmentLoadingBindingImpl;
import com.caldevel.dpc.databinding.FragmentLockBindingImpl;
import com.caldevel.dpc.databinding.FragmentLock2BindingImpl;
import com.caldevel.dpc.databinding.FragmentProgressBindingImpl;
import com.caldevel.dpc.databinding.FragmentQuitDialogBindingImpl;
import com.caldevel.dpc.databinding.FragmentSingleBindingImpl;
import com.caldevel.dpc.databinding.FragmentLockBindingLdpiImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Chooses a binding class for this module's layouts from the tag on the root view. Layouts from
 * other modules are left to the mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a layout that is not listed.
   */
  private static final int LAYOUT_ACTIVITYUPDATE = 1;

  private static final int LAYOUT_FRAGMENTABOUTDIALOG = 2;

  private static final int LAYOUT_FRAGMENTAPPS = 3;

  private static final int LAYOUT_FRAGMENTLOADING = 4;

  private static final int LAYOUT_FRAGMENTLOCK = 5;

  private static final int LAYOUT_FRAGMENTLOCK2 = 6;

  private static final int LAYOUT_FRAGMENTPROGRESS = 7;

  private static final int LAYOUT_FRAGMENTQUITDIALOG = 8;

  private static final int LAYOUT_FRAGMENTSINGLE = 9;

  /**
   * Initial capacity 9, one entry per layout constant.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update, LAYOUT_ACTIVITYUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_dialog, LAYOUT_FRAGMENTABOUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_apps, LAYOUT_FRAGMENTAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loading, LAYOUT_FRAGMENTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lock, LAYOUT_FRAGMENTLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lock2, LAYOUT_FRAGMENTLOCK2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_progress, LAYOUT_FRAGMENTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quit_dialog, LAYOUT_FRAGMENTQUITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_single, LAYOUT_FRAGMENTSINGLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means the layout is not this module's, and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Without the tag, there is no way to tell which variant of the layout was inflated.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYUPDATE: {
          if ("layout/activity_update_0".equals(tag)) {
            return new ActivityUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUTDIALOG: {
          if ("layout/fragment_about_dialog_0".equals(tag)) {
            return new FragmentAboutDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPS: {
          if ("layout/fragment_apps_0".equals(tag)) {
            return new FragmentAppsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOADING: {
          if ("layout/fragment_loading_0".equals(tag)) {
            return new FragmentLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCK: {
          if ("layout/fragment_lock_0".equals(tag)) {
            return new FragmentLockBindingImpl(component, view);
          }
          // fragment_lock has an ldpi variant with its own binding class. The tag tells which file
          // was inflated.
          if ("layout-ldpi/fragment_lock_0".equals(tag)) {
            return new FragmentLockBindingLdpiImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCK2: {
          if ("layout/fragment_lock2_0".equals(tag)) {
            return new FragmentLock2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lock2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRESS: {
          if ("layout/fragment_progress_0".equals(tag)) {
            return new FragmentProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUITDIALOG: {
          if ("layout/fragment_quit_dialog_0".equals(tag)) {
            return new FragmentQuitDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quit_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLE: {
          if ("layout/fragment_single_0".equals(tag)) {
            return new FragmentSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null. Otherwise only the first view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id that is not listed.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The toolkit mapper resolves layouts from that module, and the base adapters mapper resolves
    // the library's own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.caldevel.toolkit.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Names indexed by BR id. This table must stay in step with BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "aversion");
      sKeys.put(2, "buildNumber");
      sKeys.put(3, "deviceId");
      sKeys.put(4, "mVersion");
      sKeys.put(5, "model");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_update_0", com.caldevel.dpc.R.layout.activity_update);
      sKeys.put("layout/fragment_about_dialog_0", com.caldevel.dpc.R.layout.fragment_about_dialog);
      sKeys.put("layout/fragment_apps_0", com.caldevel.dpc.R.layout.fragment_apps);
      sKeys.put("layout/fragment_loading_0", com.caldevel.dpc.R.layout.fragment_loading);
      sKeys.put("layout/fragment_lock_0", com.caldevel.dpc.R.layout.fragment_lock);
      sKeys.put("layout/fragment_lock2_0", com.caldevel.dpc.R.layout.fragment_lock2);
      sKeys.put("layout/fragment_progress_0", com.caldevel.dpc.R.layout.fragment_progress);
      sKeys.put("layout/fragment_quit_dialog_0", com.caldevel.dpc.R.layout.fragment_quit_dialog);
      sKeys.put("layout/fragment_single_0", com.caldevel.dpc.R.layout.fragment_single);
      // Both the default and ldpi tags of fragment_lock resolve to the same layout id.
      sKeys.put("layout-ldpi/fragment_lock_0", com.caldevel.dpc.R.layout.fragment_lock);
    }
  }
}
