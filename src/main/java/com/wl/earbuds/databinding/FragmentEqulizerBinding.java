/*
 * Holds the equalizer screen's list and the toolbar's binding as final fields and provides the
 * static entry points for getting a binding. The inflate overloads build a new tree from
 * R.layout.fragment_equlizer, and the bind overloads wrap an existing one. Overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated versions.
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
 * Abstract binding for the fragment_equlizer layout: the equalizer preset list under the included
 * toolbar. The layout declares no variables.
 */
public abstract class FragmentEqulizerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvItem;

  /**
   * Set once in the constructor; it is the include's own binding, so the toolbar's views are
   * reached through it rather than through this class.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  protected FragmentEqulizerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvItem, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItem = rvItem;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentEqulizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; when attachToRoot is false it only lends layout params and the tree is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEqulizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEqulizerBinding>inflateInternal(inflater, R.layout.fragment_equlizer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEqulizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEqulizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEqulizerBinding>inflateInternal(inflater, R.layout.fragment_equlizer, null, false, component);
  }

  public static FragmentEqulizerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEqulizerBinding bind(@NonNull View view, @Nullable Object component) {
    // For a layout inflated elsewhere; view must be that layout's root.
    return (FragmentEqulizerBinding)bind(component, view, R.layout.fragment_equlizer);
  }
}
