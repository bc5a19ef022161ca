/*
 * Maps this module's layout resource ids to data-binding classes. getDataBinder turns the resource
 * id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's
 * tag equals the expected string and builds the matching binding, and an id not in the table
 * returns null. getLayoutId does the reverse lookup from tag to resource id, and
 * collectDependencies lists the mappers of the libraries this module builds on.
 */
package com.caldevel.file;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldevel.file.databinding.ActivityFileListBindingImpl;
import com.caldevel.file.databinding.ActivityTransferFileBindingImpl;
import com.caldevel.file.databinding.FragmentDownloadBindingImpl;
import com.caldevel.file.databinding.FragmentUploadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYFILELIST = 1;

  private static final int LAYOUT_ACTIVITYTRANSFERFILE = 2;

  private static final int LAYOUT_FRAGMENTDOWNLOAD = 3;

  private static final int LAYOUT_FRAGMENTUPLOAD = 4;

  /**
   * SparseIntArray.get returns 0 for a missing key, which is why the local constants start at 1
   * and callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_list, LAYOUT_ACTIVITYFILELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transfer_file, LAYOUT_ACTIVITYTRANSFERFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download, LAYOUT_FRAGMENTDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upload, LAYOUT_FRAGMENTUPLOAD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A resource id not in the table gives 0, skips the switch and returns null.
    if(localizedLayoutId > 0) {
      // A known layout without a tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILELIST: {
          // Only this exact tag string is accepted; any other tag on this layout throws instead of
          // returning null.
          if ("layout/activity_file_list_0".equals(tag)) {
            return new ActivityFileListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSFERFILE: {
          if ("layout/activity_transfer_file_0".equals(tag)) {
            return new ActivityTransferFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer_file is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOAD: {
          if ("layout/fragment_download_0".equals(tag)) {
            return new FragmentDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOAD: {
          if ("layout/fragment_upload_0".equals(tag)) {
            return new FragmentUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup; only the first view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout whose first view has a tag returns null
      // here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag gives 0, the same result as an unknown tag.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 (_all) is in the table, so SparseArray.get returns null for every other BR id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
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
     * The keys are the same tag strings that getDataBinder checks, so both methods agree on each
     * layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_file_list_0", R.layout.activity_file_list);
      sKeys.put("layout/activity_transfer_file_0", R.layout.activity_transfer_file);
      sKeys.put("layout/fragment_download_0", R.layout.fragment_download);
      sKeys.put("layout/fragment_upload_0", R.layout.fragment_upload);
    }
  }
}
