/*
 * Holds typed references to the buttons, info icon, list and labels of the fragment_device layout
 * plus one bindable click proxy, and provides static entry points that inflate or bind that
 * layout. The concrete subclass implements setClick and, on its first binding pass, connects the
 * clickable views to the proxy. There is no view model variable, so the binding carries only click
 * handling.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.device.DeviceFragment;

public abstract class FragmentDeviceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final AppCompatImageView ivInfo;

  /**
   * The binding sets nothing on rvItem; any adapter or layout manager must be attached through
   * this field.
   */
  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvAddYourDevice;

  @NonNull
  public final TextView tvHi;

  /**
   * Null until setClick is called; taps are ignored while it is null.
   */
  @Bindable
  protected DeviceFragment.ProxyClick mClick;

  /**
   * The subclass passes 0 for _localFieldCount because it observes no fields.
   */
  protected FragmentDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddDevice, Button btnCancel, Button btnDelete, AppCompatImageView ivInfo,
      RecyclerView rvItem, TextView tvAddYourDevice, TextView tvHi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddDevice = btnAddDevice;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.ivInfo = ivInfo;
    this.rvItem = rvItem;
    this.tvAddYourDevice = tvAddYourDevice;
    this.tvHi = tvHi;
  }

  public abstract void setClick(@Nullable DeviceFragment.ProxyClick Click);

  @Nullable
  public DeviceFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_device and returns its binding, typed by the generic
    // argument.
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, null, false, component);
  }

  public static FragmentDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated fragment_device layout.
    return (FragmentDeviceBinding)bind(component, view, R.layout.fragment_device);
  }
}
