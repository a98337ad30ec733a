/*
 * Gives typed access to the activity_guide layout's ViewPager2 and its CircleIndicator3, and
 * offers static ways to inflate that layout or bind an already inflated view. The overloads
 * without a component supply DataBindingUtil's default component and delegate to the overloads
 * that take one. The constructor only stores the two views; the concrete subclass looks them up
 * and passes them in.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.wl.earbuds.R;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Abstract binding for the activity_guide layout. It has no variables.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final CircleIndicator3 circleIndicator;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * The subclass passes 0 for _localFieldCount, since no child field is observed.
   */
  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleIndicator3 circleIndicator, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleIndicator = circleIndicator;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false root only supplies layout
    // params.
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller adding the view must supply layout params.
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, null, false, component);
  }

  public static ActivityGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_guide instead of inflating a new one.
    return (ActivityGuideBinding)bind(component, view, R.layout.activity_guide);
  }
}
