/*
 * Declares the settings screen's binding type: the included toolbar binding, the click proxy held
 * in mClick, and the static inflate and bind methods for R.layout.fragment_earbuds_settings.
 * setClick is abstract, so the concrete binding can flag the change and notify listeners. getClick
 * returns the stored proxy, which stays null until it is set. The short inflate and bind overloads
 * pass DataBindingUtil's default component on to the deprecated forms.
 */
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
import com.wl.earbuds.ui.earbuds.EarbudsSettingsFragment;

/**
 * Abstract binding for the fragment_earbuds_settings layout. click is its one variable: the name
 * and voice rows call into it.
 */
public abstract class FragmentEarbudsSettingsBinding extends ViewDataBinding {
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @Bindable
  protected EarbudsSettingsFragment.ProxyClick mClick;

  protected FragmentEarbudsSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * Implementations must store the proxy in mClick, because the row listeners read it from there.
   */
  public abstract void setClick(@Nullable EarbudsSettingsFragment.ProxyClick Click);

  @Nullable
  public EarbudsSettingsFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentEarbudsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarbudsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentEarbudsSettingsBinding>inflateInternal(inflater, R.layout.fragment_earbuds_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEarbudsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarbudsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentEarbudsSettingsBinding>inflateInternal(inflater, R.layout.fragment_earbuds_settings, null, false, component);
  }

  public static FragmentEarbudsSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEarbudsSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view comes from the fragment_earbuds_settings layout.
    return (FragmentEarbudsSettingsBinding)bind(component, view, R.layout.fragment_earbuds_settings);
  }
}
