/*
 * Exposes the three card widgets and the included toolbar binding of the fragment_earbuds layout,
 * together with a bindable click proxy and an EarbudsViewModel held as modelView, and offers
 * static factories that inflate or bind that layout. A subclass implements the two setters, while
 * the getters return whatever was last set, or null before that. The variable is named modelView,
 * so its setter is setModelView, not setViewModel as in the about-screen binding.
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
import com.wl.earbuds.ui.earbuds.EarbudsFragment;
import com.wl.earbuds.ui.earbuds.EarbudsViewModel;
import com.wl.earbuds.weight.card.BatteryAndTipsCard;
import com.wl.earbuds.weight.card.MenuCard;
import com.wl.earbuds.weight.card.ProductCard;

public abstract class FragmentEarbudsBinding extends ViewDataBinding {
  @NonNull
  public final BatteryAndTipsCard cardBatteryAndTip;

  @NonNull
  public final MenuCard cardMenu;

  @NonNull
  public final ProductCard cardProduct;

  /**
   * Typed as a binding rather than a view because the toolbar is an included layout; its child
   * views are reached through that binding's own fields.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Null until setClick is called.
   */
  @Bindable
  protected EarbudsFragment.ProxyClick mClick;

  /**
   * Null until setModelView is called.
   */
  @Bindable
  protected EarbudsViewModel mModelView;

  /**
   * Only stores the views handed to it; the subclass chooses _localFieldCount and which mapped
   * slot feeds each card.
   */
  protected FragmentEarbudsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatteryAndTipsCard cardBatteryAndTip, MenuCard cardMenu, ProductCard cardProduct,
      IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardBatteryAndTip = cardBatteryAndTip;
    this.cardMenu = cardMenu;
    this.cardProduct = cardProduct;
    this.toolbar = toolbar;
  }

  public abstract void setClick(@Nullable EarbudsFragment.ProxyClick Click);

  @Nullable
  public EarbudsFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setModelView(@Nullable EarbudsViewModel ModelView);

  @Nullable
  public EarbudsViewModel getModelView() {
    return mModelView;
  }

  @NonNull
  public static FragmentEarbudsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil; with attachToRoot false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarbudsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEarbudsBinding>inflateInternal(inflater, R.layout.fragment_earbuds, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEarbudsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarbudsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<FragmentEarbudsBinding>inflateInternal(inflater, R.layout.fragment_earbuds, null, false, component);
  }

  public static FragmentEarbudsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEarbudsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated fragment_earbuds layout.
    return (FragmentEarbudsBinding)bind(component, view, R.layout.fragment_earbuds);
  }
}
