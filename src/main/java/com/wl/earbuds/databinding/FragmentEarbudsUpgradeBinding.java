/*
 * Declares the upgrade screen's binding type: the button, the product image and the toolbar
 * binding as final fields, plus the click and viewModel variables held in mClick and mViewModel.
 * The setters are abstract, so the concrete binding can flag the change and schedule a rebind. The
 * getters return the stored values, which are null until set. All the static inflate and bind
 * methods resolve to R.layout.fragment_earbuds_upgrade, and the short forms supply
 * DataBindingUtil's default component.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.upgrade.EarbudsUpgradeFragment;
import com.wl.earbuds.ui.upgrade.EarbudsUpgradeViewModel;

/**
 * Abstract binding for the fragment_earbuds_upgrade layout. click and viewModel are the two layout
 * variables: the texts follow the view model's fields and the button calls into click.
 */
public abstract class FragmentEarbudsUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpgradeStatus;

  /**
   * No expression in the concrete binding updates this view.
   */
  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @Bindable
  protected EarbudsUpgradeFragment.ProxyClick mClick;

  @Bindable
  protected EarbudsUpgradeViewModel mViewModel;

  protected FragmentEarbudsUpgradeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnUpgradeStatus, ImageView ivProduct,
      IncludeToolbarBinding toolbar) {
    // _localFieldCount is 5 in the concrete binding: the toolbar and the four observed string
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpgradeStatus = btnUpgradeStatus;
    this.ivProduct = ivProduct;
    this.toolbar = toolbar;
  }

  public abstract void setClick(@Nullable EarbudsUpgradeFragment.ProxyClick Click);

  @Nullable
  public EarbudsUpgradeFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Implementations must flag the change so that executeBindings reads the view model's string
   * fields again.
   */
  public abstract void setViewModel(@Nullable EarbudsUpgradeViewModel ViewModel);

  @Nullable
  public EarbudsUpgradeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEarbudsUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarbudsUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentEarbudsUpgradeBinding>inflateInternal(inflater, R.layout.fragment_earbuds_upgrade, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEarbudsUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarbudsUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentEarbudsUpgradeBinding>inflateInternal(inflater, R.layout.fragment_earbuds_upgrade, null, false, component);
  }

  public static FragmentEarbudsUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEarbudsUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view comes from the fragment_earbuds_upgrade layout.
    return (FragmentEarbudsUpgradeBinding)bind(component, view, R.layout.fragment_earbuds_upgrade);
  }
}
