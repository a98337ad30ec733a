package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.device.NoDeviceFoundFragment;

/**
 * Abstract binding for the fragment_no_device_found layout. It has one layout variable, click.
 */
public abstract class FragmentNoDeviceFoundBinding extends ViewDataBinding {
  /**
   * A nested binding for the included toolbar layout, not a plain view.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Read only when a click arrives. While it is null, the rescan button ignores taps.
   */
  @Bindable
  protected NoDeviceFoundFragment.ProxyClick mClick;

  protected FragmentNoDeviceFoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setClick(@Nullable NoDeviceFoundFragment.ProxyClick Click);

  @NonNull
  public static FragmentNoDeviceFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. Otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentNoDeviceFoundBinding>inflateInternal(inflater, R.layout.fragment_no_device_found, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
