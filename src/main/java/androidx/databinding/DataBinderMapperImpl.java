package androidx.databinding;

/**
 * Merges this module's mapper into the app-wide lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Mappers are asked in the order added, and the first non-null binding wins.
    addMapper(new com.caldevel.emm.DataBinderMapperImpl());
    addMapper(new com.caldevel.commonpages.DataBinderMapperImpl());
  }
}
