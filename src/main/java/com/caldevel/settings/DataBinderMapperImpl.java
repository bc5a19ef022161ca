/*
 * Routes data-binding requests for this module's nine layouts to their generated binding classes.
 * A resource layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local
 * constant. The root view's tag is then checked against the expected "layout/<name>_0" string
 * before the matching Impl is constructed. getLayoutId runs the reverse path, from tag string to
 * resource id, and convertBrIdToString turns BR ids back into property names. Both reverse tables
 * sit in nested holder classes, and collectDependencies hands back the mappers of four other
 * modules so their layouts are resolved there.
 */
package com.caldevel.settings;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldevel.settings.databinding.ActivitySettingsBindingImpl;
import com.caldevel.settings.databinding.DialogConnectWifiBindingImpl;
import com.caldevel.settings.databinding.DialogRenameDevicenameBindingImpl;
import com.caldevel.settings.databinding.FragmentAboutBindingImpl;
import com.caldevel.settings.databinding.FragmentConnectWifiBindingImpl;
import com.caldevel.settings.databinding.FragmentFactoryResetBindingImpl;
import com.caldevel.settings.databinding.FragmentMobileDataBindingImpl;
import com.caldevel.settings.databinding.FragmentSettingsPageBindingImpl;
import com.caldevel.settings.databinding.FragmentWifiBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes start at 1 so that 0, which SparseIntArray.get returns for an absent key,
   * can mean the layout does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYSETTINGS = 1;

  private static final int LAYOUT_DIALOGCONNECTWIFI = 2;

  private static final int LAYOUT_DIALOGRENAMEDEVICENAME = 3;

  private static final int LAYOUT_FRAGMENTABOUT = 4;

  private static final int LAYOUT_FRAGMENTCONNECTWIFI = 5;

  private static final int LAYOUT_FRAGMENTFACTORYRESET = 6;

  private static final int LAYOUT_FRAGMENTMOBILEDATA = 7;

  private static final int LAYOUT_FRAGMENTSETTINGSPAGE = 8;

  private static final int LAYOUT_FRAGMENTWIFI = 9;

  /**
   * Capacity 9 matches the nine put calls below; each key is an R.layout id and each value one of
   * the LAYOUT_ constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_connect_wifi, LAYOUT_DIALOGCONNECTWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rename_devicename, LAYOUT_DIALOGRENAMEDEVICENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connect_wifi, LAYOUT_FRAGMENTCONNECTWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_factory_reset, LAYOUT_FRAGMENTFACTORYRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mobile_data, LAYOUT_FRAGMENTMOBILEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_page, LAYOUT_FRAGMENTSETTINGSPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wifi, LAYOUT_FRAGMENTWIFI);
  }

  /**
   * Builds the binding for a single-root layout. Example: passing R.layout.fragment_about yields
   * local code 4, so the view's tag must equal "layout/fragment_about_0" and a
   * FragmentAboutBindingImpl is returned. Any other tag throws IllegalArgumentException, and a
   * layout id from another module falls through to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag check runs before the switch, so a tagless view fails with RuntimeException
      // whatever the layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONNECTWIFI: {
          if ("layout/dialog_connect_wifi_0".equals(tag)) {
            return new DialogConnectWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_connect_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRENAMEDEVICENAME: {
          if ("layout/dialog_rename_devicename_0".equals(tag)) {
            return new DialogRenameDevicenameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rename_devicename is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONNECTWIFI: {
          if ("layout/fragment_connect_wifi_0".equals(tag)) {
            return new FragmentConnectWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_connect_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFACTORYRESET: {
          if ("layout/fragment_factory_reset_0".equals(tag)) {
            return new FragmentFactoryResetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_factory_reset is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOBILEDATA: {
          if ("layout/fragment_mobile_data_0".equals(tag)) {
            return new FragmentMobileDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mobile_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSPAGE: {
          if ("layout/fragment_settings_page_0".equals(tag)) {
            return new FragmentSettingsPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIFI: {
          if ("layout/fragment_wifi_0".equals(tag)) {
            return new FragmentWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wifi is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown to this mapper, because every case of the switch
    // either returns a binding or throws.
    return null;
  }

  /**
   * Multi-root variant. It returns null for a null or empty array and for every layout id,
   * throwing only when a known layout's first view carries no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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

  /**
   * Maps a root tag back to its resource id, e.g. "layout/fragment_wifi_0" gives
   * R.layout.fragment_wifi; a null or unlisted tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a BR id in InnerBrLookup, e.g. 3 gives "deviceId"; ids outside 0 to 5 return null
   * because SparseArray.get reports absent keys as null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the base adapters library, the chad library and the dpc and toolkit
   * modules, so requests for their layouts and BR ids can be handled there; the initial capacity
   * of 4 matches the four adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.caldevel.dpc.DataBinderMapperImpl());
    result.add(new com.caldevel.toolkit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is filled only when first read, since Java initializes a nested class
   * on first use; its keys mirror the constants in BR.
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
   * Keyed by the same tag strings getDataBinder accepts, so a tag that passes there also resolves
   * here; it is built lazily like InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_settings_0", com.caldevel.settings.R.layout.activity_settings);
      sKeys.put("layout/dialog_connect_wifi_0", com.caldevel.settings.R.layout.dialog_connect_wifi);
      sKeys.put("layout/dialog_rename_devicename_0", com.caldevel.settings.R.layout.dialog_rename_devicename);
      sKeys.put("layout/fragment_about_0", com.caldevel.settings.R.layout.fragment_about);
      sKeys.put("layout/fragment_connect_wifi_0", com.caldevel.settings.R.layout.fragment_connect_wifi);
      sKeys.put("layout/fragment_factory_reset_0", com.caldevel.settings.R.layout.fragment_factory_reset);
      sKeys.put("layout/fragment_mobile_data_0", com.caldevel.settings.R.layout.fragment_mobile_data);
      sKeys.put("layout/fragment_settings_page_0", com.caldevel.settings.R.layout.fragment_settings_page);
      sKeys.put("layout/fragment_wifi_0", com.caldevel.settings.R.layout.fragment_wifi);
    }
  }
}
