/*
 * Declares the about screen's binding type. The two clickable rows, the version text and the
 * toolbar's binding are final fields filled by the subclass constructor, and click and viewModel
 * sit in protected fields that the subclass setters write. Inflation goes through inflateInternal
 * with R.layout.fragment_about, and bind wraps a view already inflated from that layout. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.about.AboutFragment;
import com.wl.earbuds.ui.about.AboutViewModel;

/**
 * Abstract binding for the fragment_about layout. click and viewModel are the two layout
 * variables: the rows call into click and the language and version texts follow the view model.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRecovery;

  @NonNull
  public final ConstraintLayout clSelectVoice;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvVersion;

  /**
   * The click callbacks read this field when a click happens. It stays null until setClick runs,
   * and while it is null every click does nothing.
   */
  @Bindable
  protected AboutFragment.ProxyClick mClick;

  /**
   * Source of the language and version texts; while it is null, the subclass binds null text to
   * both.
   */
  @Bindable
  protected AboutViewModel mViewModel;

  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRecovery, ConstraintLayout clSelectVoice, IncludeToolbarBinding toolbar,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRecovery = clRecovery;
    this.clSelectVoice = clSelectVoice;
    this.toolbar = toolbar;
    this.tvVersion = tvVersion;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind; the getter below only
   * returns the stored field.
   */
  public abstract void setClick(@Nullable AboutFragment.ProxyClick Click);

  @Nullable
  public AboutFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable AboutViewModel ViewModel);

  @Nullable
  public AboutViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  /**
   * Wraps a view inflated from fragment_about; the cast in the overload below assumes that layout.
   */
  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
