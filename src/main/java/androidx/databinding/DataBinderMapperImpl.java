package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil creates: the app module's mapper, which brings in the
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.wl.dacom.DataBinderMapperImpl());
  }
}
