/*
 * Typed binding for the fragment_select_device layout, exposing the device list and the included
 * toolbar's own binding; the concrete class fills both fields from the mapped views.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wl.earbuds.R;

/**
 * Abstract binding for the fragment_select_device layout. It has no layout variables.
 */
public abstract class FragmentSelectDeviceBinding extends ViewDataBinding {
  /**
   * The list view; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvItem;

  /**
   * A nested binding for the included toolbar layout, not a plain view.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  protected FragmentSelectDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvItem, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItem = rvItem;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through to the inflater, so a fragment can inflate against its
    // container without attaching.
    return ViewDataBinding.<FragmentSelectDeviceBinding>inflateInternal(inflater, R.layout.fragment_select_device, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
