/*
 * Typed binding for the activity_device_list layout, inflated through the library's shared path
 * with the app's default binding component.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;

/**
 * Abstract binding for the activity_device_list layout. It has no view fields and no layout variables.
 */
public abstract class ActivityDeviceListBinding extends ViewDataBinding {
  protected ActivityDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The local field count is passed straight to the library base, which tracks that many
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityDeviceListBinding>inflateInternal(inflater, R.layout.activity_device_list, null, false, DataBindingUtil.getDefaultComponent());
  }
}
