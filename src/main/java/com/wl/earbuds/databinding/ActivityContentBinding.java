/*
 * Gives typed references to the activity_content layout's withdraw button, included toolbar
 * binding and WebView, plus the click variable, and offers static ways to inflate that layout or
 * bind an already inflated view. The overloads without a component pass DataBindingUtil's default
 * component to the overloads that take one, which then inflate or bind R.layout.activity_content.
 * The click handler is stored only through the subclass's setClick and read back here by getClick.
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
import com.wl.earbuds.ui.web.ContentActivity;

/**
 * Abstract binding for the activity_content layout. click is the layout variable; the withdraw button calls
 * its onWithDraw.
 */
public abstract class ActivityContentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final WebView webview;

  /**
   * Stays null until setClick is called; a click while it is null does nothing.
   */
  @Bindable
  protected ContentActivity.ProxyClick mClick;

  /**
   * _localFieldCount is the number of observed child fields; the subclass passes 1, for the
   * toolbar.
   */
  protected ActivityContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnWithdraw, IncludeToolbarBinding toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWithdraw = btnWithdraw;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  /**
   * Implementations store the handler in mClick and request a rebind.
   */
  public abstract void setClick(@Nullable ContentActivity.ProxyClick Click);

  @Nullable
  public ContentActivity.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false root only supplies layout
    // params.
    return ViewDataBinding.<ActivityContentBinding>inflateInternal(inflater, R.layout.activity_content, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so whoever adds the root view must give it layout params.
    return ViewDataBinding.<ActivityContentBinding>inflateInternal(inflater, R.layout.activity_content, null, false, component);
  }

  public static ActivityContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_content instead of creating a new one.
    return (ActivityContentBinding)bind(component, view, R.layout.activity_content);
  }
}
