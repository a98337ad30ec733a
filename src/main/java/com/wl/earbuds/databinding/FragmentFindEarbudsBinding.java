/*
 * Describes the find-earbuds screen: seven view references, two of them RingPlayView instances,
 * plus the included toolbar's binding, all set once by the constructor. The click and viewModel
 * variables are kept in @Bindable fields with plain getters and abstract setters, so a subclass
 * decides how a new value is applied. The static inflate and bind overloads create or attach a
 * binding for R.layout.fragment_find_earbuds, filling in DataBindingUtil.getDefaultComponent()
 * where no component is given.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.find.FindEarbudsFragment;
import com.wl.earbuds.ui.find.FindViewModel;
import com.wl.earbuds.weight.RingPlayView;

/**
 * Abstract binding for the fragment_find_earbuds layout. click and viewModel are the two layout
 * variables; the subclass decides what setting them updates.
 */
public abstract class FragmentFindEarbudsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHint;

  @NonNull
  public final ImageView icWarnings;

  @NonNull
  public final ImageView ivEarbudsLeft;

  @NonNull
  public final ImageView ivEarbudsRight;

  @NonNull
  public final RingPlayView rpvLeft;

  @NonNull
  public final RingPlayView rpvRight;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvFindEarbudsHint;

  @Bindable
  protected FindEarbudsFragment.ProxyClick mClick;

  @Bindable
  protected FindViewModel mViewModel;

  /**
   * _localFieldCount comes from the concrete class and sizes the base class's table of observed
   * fields.
   */
  protected FragmentFindEarbudsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHint, ImageView icWarnings, ImageView ivEarbudsLeft,
      ImageView ivEarbudsRight, RingPlayView rpvLeft, RingPlayView rpvRight,
      IncludeToolbarBinding toolbar, TextView tvFindEarbudsHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHint = clHint;
    this.icWarnings = icWarnings;
    this.ivEarbudsLeft = ivEarbudsLeft;
    this.ivEarbudsRight = ivEarbudsRight;
    this.rpvLeft = rpvLeft;
    this.rpvRight = rpvRight;
    this.toolbar = toolbar;
    this.tvFindEarbudsHint = tvFindEarbudsHint;
  }

  public abstract void setClick(@Nullable FindEarbudsFragment.ProxyClick Click);

  @Nullable
  public FindEarbudsFragment.ProxyClick getClick() {
    // Returns whatever mClick holds; it is null until a subclass stores a value.
    return mClick;
  }

  public abstract void setViewModel(@Nullable FindViewModel ViewModel);

  @Nullable
  public FindViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFindEarbudsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFindEarbudsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step; with attachToRoot false, root only lends layout params.
    return ViewDataBinding.<FragmentFindEarbudsBinding>inflateInternal(inflater, R.layout.fragment_find_earbuds, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFindEarbudsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFindEarbudsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the result is not attached anywhere.
    return ViewDataBinding.<FragmentFindEarbudsBinding>inflateInternal(inflater, R.layout.fragment_find_earbuds, null, false, component);
  }

  public static FragmentFindEarbudsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFindEarbudsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated tree; view must be the root of this layout.
    return (FragmentFindEarbudsBinding)bind(component, view, R.layout.fragment_find_earbuds);
  }
}
