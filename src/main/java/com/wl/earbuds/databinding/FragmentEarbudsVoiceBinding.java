/*
 * Exposes the two views of the voice prompt screen as final fields and offers static ways to get a
 * binding: inflate a fresh tree from R.layout.fragment_earbuds_voice, or bind one already
 * inflated. Each overload without a component passes DataBindingUtil.getDefaultComponent() on to
 * its deprecated twin, so every path ends in the library's inflateInternal or bind.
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
 * Abstract binding for the fragment_earbuds_voice layout: the voice prompt list under the included
 * toolbar. The layout declares no variables.
 */
public abstract class FragmentEarbudsVoiceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvItem;

  /**
   * A nested binding, not a view; its root view is reached with toolbar.getRoot().
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the concrete class
   * passes 1, for the toolbar.
   */
  protected FragmentEarbudsVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvItem, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItem = rvItem;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentEarbudsVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarbudsVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEarbudsVoiceBinding>inflateInternal(inflater, R.layout.fragment_earbuds_voice, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEarbudsVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarbudsVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the tree comes back unattached and without parent layout
    // params.
    return ViewDataBinding.<FragmentEarbudsVoiceBinding>inflateInternal(inflater, R.layout.fragment_earbuds_voice, null, false, component);
  }

  public static FragmentEarbudsVoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEarbudsVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_earbuds_voice layout; the cast relies on the
    // library building this type for that layout id.
    return (FragmentEarbudsVoiceBinding)bind(component, view, R.layout.fragment_earbuds_voice);
  }
}
