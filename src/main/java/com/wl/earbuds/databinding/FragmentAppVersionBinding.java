/*
 * Declares the app version screen's binding type. The check-and-update button, the toolbar's
 * binding and the version, size and description texts are final fields filled by the subclass
 * constructor, and viewModel sits in a protected field that the subclass setter writes. The
 * inflate overloads go through inflateInternal with R.layout.fragment_app_version, and bind wraps
 * a view already inflated from that layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.upgrade.AppVersionViewModel;

/**
 * Abstract binding for the fragment_app_version layout. viewModel is the layout variable; the
 * version, size and description texts follow its fields.
 */
public abstract class FragmentAppVersionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCheckAndUpdate;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvUpgradeDescContent;

  @NonNull
  public final TextView tvVersion;

  /**
   * Null until setViewModel runs; while it is null, the subclass binds null to all three texts.
   */
  @Bindable
  protected AppVersionViewModel mViewModel;

  /**
   * The views arrive already cast from the subclass's slot array, in the order button, toolbar,
   * size, description, version.
   */
  protected FragmentAppVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCheckAndUpdate, IncludeToolbarBinding toolbar, TextView tvSize,
      TextView tvUpgradeDescContent, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckAndUpdate = btnCheckAndUpdate;
    this.toolbar = toolbar;
    this.tvSize = tvSize;
    this.tvUpgradeDescContent = tvUpgradeDescContent;
    this.tvVersion = tvVersion;
  }

  /**
   * Besides storing the value, the subclass marks it dirty and schedules a rebind, so the texts
   * change on the next pass rather than at once.
   */
  public abstract void setViewModel(@Nullable AppVersionViewModel ViewModel);

  @Nullable
  public AppVersionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppVersionBinding>inflateInternal(inflater, R.layout.fragment_app_version, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAppVersionBinding>inflateInternal(inflater, R.layout.fragment_app_version, null, false, component);
  }

  public static FragmentAppVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_app_version.
    return (FragmentAppVersionBinding)bind(component, view, R.layout.fragment_app_version);
  }
}
