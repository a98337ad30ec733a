/*
 * Declares the binding for the protocol web screen: fields for the withdraw button, the included
 * toolbar binding and the WebView, plus the protected click handler the implementation reads. The
 * static inflate and bind methods load or attach R.layout.fragment_protocol_web, and the forms
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated forms
 * that take one.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.web.ProtocolWebFragment;

/**
 * Abstract binding for the fragment_protocol_web layout. click is the layout variable; the withdraw button calls
 * its onWithDraw.
 */
public abstract class FragmentProtocolWebBinding extends ViewDataBinding {
  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final WebView webview;

  /**
   * Written only through setClick and returned as is by getClick, so it is null until a handler is
   * bound.
   */
  @Bindable
  protected ProtocolWebFragment.ProxyClick mClick;

  protected FragmentProtocolWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnWithdraw, IncludeToolbarBinding toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWithdraw = btnWithdraw;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  public abstract void setClick(@Nullable ProtocolWebFragment.ProxyClick Click);

  @Nullable
  public ProtocolWebFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentProtocolWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProtocolWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProtocolWebBinding>inflateInternal(inflater, R.layout.fragment_protocol_web, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProtocolWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProtocolWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root is not attached and gets no layout params
    // from a container.
    return ViewDataBinding.<FragmentProtocolWebBinding>inflateInternal(inflater, R.layout.fragment_protocol_web, null, false, component);
  }

  public static FragmentProtocolWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProtocolWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (FragmentProtocolWebBinding)bind(component, view, R.layout.fragment_protocol_web);
  }
}
