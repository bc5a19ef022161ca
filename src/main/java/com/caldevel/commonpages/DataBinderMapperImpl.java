package com.caldevel.commonpages;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldevel.commonpages.databinding.ActivityDeviceConfigurationBindingImpl;
import com.caldevel.commonpages.databinding.ActivitySettingsBindingImpl;
import com.caldevel.commonpages.databinding.FragmentDeviceConfigurationBindingImpl;
import com.caldevel.commonpages.databinding.FragmentMainBindingImpl;
import com.caldevel.commonpages.databinding.FragmentSettingsBindingImpl;
import com.caldevel.commonpages.databinding.FragmentSettingsDetailBindingImpl;
import com.caldevel.commonpages.databinding.FragmentWhiteListBindingImpl;
import com.caldevel.commonpages.databinding.FragmentWhiteListDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids to binding classes for this module and hands other layouts on to the
 * mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYDEVICECONFIGURATION = 1;

  private static final int LAYOUT_ACTIVITYSETTINGS = 2;

  private static final int LAYOUT_FRAGMENTDEVICECONFIGURATION = 3;

  private static final int LAYOUT_FRAGMENTMAIN = 4;

  private static final int LAYOUT_FRAGMENTSETTINGS = 5;

  private static final int LAYOUT_FRAGMENTSETTINGSDETAIL = 6;

  private static final int LAYOUT_FRAGMENTWHITELIST = 7;

  private static final int LAYOUT_FRAGMENTWHITELISTDETAIL = 8;

  /**
   * Maps R.layout ids to the constants above, sized for the eight layouts. Adding a layout needs
   * an entry here, a switch case and an InnerLayoutIdLookup key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_configuration, LAYOUT_ACTIVITYDEVICECONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_configuration, LAYOUT_FRAGMENTDEVICECONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_detail, LAYOUT_FRAGMENTSETTINGSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_white_list, LAYOUT_FRAGMENTWHITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_white_list_detail, LAYOUT_FRAGMENTWHITELISTDETAIL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, so the method returns null and the merged mapper can try
    // another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag names the layout variant. A root inflated without data binding has no tag and
      // fails here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICECONFIGURATION: {
          // Only the "_0" variant is accepted. Any other tag throws with the received value in the
          // message and is not bound.
          if ("layout/activity_device_configuration_0".equals(tag)) {
            return new ActivityDeviceConfigurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_configuration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICECONFIGURATION: {
          if ("layout/fragment_device_configuration_0".equals(tag)) {
            return new FragmentDeviceConfigurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_configuration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSDETAIL: {
          if ("layout/fragment_settings_detail_0".equals(tag)) {
            return new FragmentSettingsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHITELIST: {
          if ("layout/fragment_white_list_0".equals(tag)) {
            return new FragmentWhiteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_white_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHITELISTDETAIL: {
          if ("layout/fragment_white_list_detail_0".equals(tag)) {
            return new FragmentWhiteListDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_white_list_detail is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // A known id whose first view has a tag still ends in null. Only a missing tag throws.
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
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The holder class is loaded on first use, so the map is built only when the first tag lookup
    // happens.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id except 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list on every call, sized for the five mappers this module depends on.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.caldevel.dpc.DataBinderMapperImpl());
    result.add(new com.caldevel.file.DataBinderMapperImpl());
    result.add(new com.caldevel.toolkit.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tags getDataBinder accepts, so a tag resolved here is also accepted there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_device_configuration_0", com.caldevel.commonpages.R.layout.activity_device_configuration);
      sKeys.put("layout/activity_settings_0", com.caldevel.commonpages.R.layout.activity_settings);
      sKeys.put("layout/fragment_device_configuration_0", com.caldevel.commonpages.R.layout.fragment_device_configuration);
      sKeys.put("layout/fragment_main_0", com.caldevel.commonpages.R.layout.fragment_main);
      sKeys.put("layout/fragment_settings_0", com.caldevel.commonpages.R.layout.fragment_settings);
      sKeys.put("layout/fragment_settings_detail_0", com.caldevel.commonpages.R.layout.fragment_settings_detail);
      sKeys.put("layout/fragment_white_list_0", com.caldevel.commonpages.R.layout.fragment_white_list);
      sKeys.put("layout/fragment_white_list_detail_0", com.caldevel.commonpages.R.layout.fragment_white_list_detail);
    }
  }
}
