/*
 * Declares the name screen's binding type: the et_name EditText and the included toolbar binding
 * as final fields, plus static ways to get an instance. The inflate methods build the view tree
 * from R.layout.fragment_earbuds_name, and the bind methods attach to a tree that already exists.
 * The short overloads supply DataBindingUtil's default component to the deprecated ones, which
 * call ViewDataBinding.inflateInternal or bind with the layout id.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;

/**
 * Abstract binding for the fragment_earbuds_name layout: the name input under the included
 * toolbar. The layout declares no variables.
 */
public abstract class FragmentEarbudsNameBinding extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  protected FragmentEarbudsNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etName, IncludeToolbarBinding toolbar) {
    // _localFieldCount is the number of observable fields that the subclass tracks; the concrete
    // binding passes 1, for the toolbar.
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentEarbudsNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarbudsNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<FragmentEarbudsNameBinding>inflateInternal(inflater, R.layout.fragment_earbuds_name, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEarbudsNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarbudsNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentEarbudsNameBinding>inflateInternal(inflater, R.layout.fragment_earbuds_name, null, false, component);
  }

  public static FragmentEarbudsNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEarbudsNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view comes from the fragment_earbuds_name layout.
    return (FragmentEarbudsNameBinding)bind(component, view, R.layout.fragment_earbuds_name);
  }
}
