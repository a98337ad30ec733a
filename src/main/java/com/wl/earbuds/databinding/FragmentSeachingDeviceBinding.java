package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;

/**
 * Abstract binding for the fragment_seaching_device layout. It has no layout variables.
 */
public abstract class FragmentSeachingDeviceBinding extends ViewDataBinding {
  /**
   * A nested binding for the included toolbar layout, not a plain view.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  protected FragmentSeachingDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentSeachingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. Otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentSeachingDeviceBinding>inflateInternal(inflater, R.layout.fragment_seaching_device, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
