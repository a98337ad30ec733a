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
import com.wl.earbuds.ui.device.NoBluetoothFragment;

/**
 * Abstract binding for the fragment_no_bluetooth layout. It has one layout variable, click.
 */
public abstract class FragmentNoBluetoothBinding extends ViewDataBinding {
  /**
   * A nested binding for the included toolbar layout, not a plain view.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Read only when a click arrives. While it is null, the rescan button ignores taps.
   */
  @Bindable
  protected NoBluetoothFragment.ProxyClick mClick;

  protected FragmentNoBluetoothBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setClick(@Nullable NoBluetoothFragment.ProxyClick Click);

  @NonNull
  public static FragmentNoBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. Otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentNoBluetoothBinding>inflateInternal(inflater, R.layout.fragment_no_bluetooth, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
