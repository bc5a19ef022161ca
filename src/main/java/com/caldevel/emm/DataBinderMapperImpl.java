package com.caldevel.emm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.caldevel.emm.databinding.ActivityDoBindingImpl;
import com.caldevel.emm.databinding.ActivityFinalizeBindingImpl;
import com.caldevel.emm.databinding.ActivityOfflineBindingImpl;
import com.caldevel.emm.databinding.FragmentDetailBindingImpl;
import com.caldevel.emm.databinding.FragmentHomeBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves this module's layouts to binding classes; layouts of other modules are left to the
 * mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYDO = 1;

  private static final int LAYOUT_ACTIVITYFINALIZE = 2;

  private static final int LAYOUT_ACTIVITYOFFLINE = 3;

  private static final int LAYOUT_FRAGMENTDETAIL = 4;

  private static final int LAYOUT_FRAGMENTHOME = 5;

  /**
   * Maps R.layout ids to the local constants 1..5. SparseIntArray.get returns 0 for an unknown id,
   * so no constant may be 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldevel.emm.R.layout.activity_do, LAYOUT_ACTIVITYDO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldevel.emm.R.layout.activity_finalize, LAYOUT_ACTIVITYFINALIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldevel.emm.R.layout.activity_offline, LAYOUT_ACTIVITYOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldevel.emm.R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldevel.emm.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // 0 means the layout belongs to another module, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout variant, e.g. "layout/activity_do_0". A missing tag
      // means the view did not come from a bound layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDO: {
          // Each layout has only the _0 variant. Any other tag throws rather than binding the view
          // to the wrong class.
          if ("layout/activity_do_0".equals(tag)) {
            return new ActivityDoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_do is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFINALIZE: {
          if ("layout/activity_finalize_0".equals(tag)) {
            return new ActivityFinalizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_finalize is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFLINE: {
          if ("layout/activity_offline_0".equals(tag)) {
            return new ActivityOfflineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAIL: {
          if ("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here binds several root views, so every id falls through to null after the tag
      // check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the "unknown" answer, the same as for a tag not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each dependency mapper handles its own module's layouts; the list holds one mapper per
    // module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.caldevel.dpc.DataBinderMapperImpl());
    result.add(new com.caldevel.file.DataBinderMapperImpl());
    result.add(new com.caldevel.settings.DataBinderMapperImpl());
    result.add(new com.caldevel.toolkit.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys and names must stay in step with BR. As a nested holder, the table is built only when
   * first used.
   */
  private static class InnerBrLookup {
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

  /**
   * Reverse of the tag check in getDataBinder: tag string to R.layout id, built on the first
   * getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_do_0", com.caldevel.emm.R.layout.activity_do);
      sKeys.put("layout/activity_finalize_0", com.caldevel.emm.R.layout.activity_finalize);
      sKeys.put("layout/activity_offline_0", com.caldevel.emm.R.layout.activity_offline);
      sKeys.put("layout/fragment_detail_0", com.caldevel.emm.R.layout.fragment_detail);
      sKeys.put("layout/fragment_home_0", com.caldevel.emm.R.layout.fragment_home);
    }
  }
}
