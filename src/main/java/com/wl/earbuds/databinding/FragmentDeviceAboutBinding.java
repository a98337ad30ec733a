/*
 * Declares the typed view handles and bindable variables for the fragment_device_about layout, and
 * offers static factories that inflate that layout or bind an already-inflated one through
 * ViewDataBinding. Callers get an instance from inflate or bind, then supply a click proxy and a
 * view model through the abstract setters, which the concrete subclass implements to schedule a
 * rebind. Every view field is final and assigned once in the constructor, so each handle points at
 * the same view for the binding's whole life.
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
import com.wl.earbuds.ui.about.DeviceAboutFragment;
import com.wl.earbuds.ui.about.DeviceAboutViewModel;

public abstract class FragmentDeviceAboutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAppVersion;

  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clPrivacyPolicy;

  @NonNull
  public final ConstraintLayout clUserProtocol;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ConstraintLayout ofviewtext;

  @NonNull
  public final TextView textType;

  /**
   * Typed as a binding rather than a view because the toolbar comes from an included layout; its
   * own pending bindings are run as part of this binding's pass.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvFeedbackLabel;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvPrivacyPolicyLabel;

  @NonNull
  public final TextView tvUserProtocolLabel;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionLabel;

  /**
   * Stays null until setClick is called; while it is null the subclass drops taps on the clickable
   * rows.
   */
  @Bindable
  protected DeviceAboutFragment.ProxyClick mClick;

  @Bindable
  protected DeviceAboutViewModel mViewModel;

  /**
   * Only stores the views handed to it; the subclass decides which slot of its mapped view array
   * feeds each parameter, and _localFieldCount is the number of observable slots it tracks for
   * change listening.
   */
  protected FragmentDeviceAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAppVersion, ConstraintLayout clFeedback, ConstraintLayout clPrivacyPolicy,
      ConstraintLayout clUserProtocol, ImageView ivHeader, ConstraintLayout ofviewtext,
      TextView textType, IncludeToolbarBinding toolbar, TextView tvFeedbackLabel, TextView tvMail,
      TextView tvPrivacyPolicyLabel, TextView tvUserProtocolLabel, TextView tvVersion,
      TextView tvVersionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAppVersion = clAppVersion;
    this.clFeedback = clFeedback;
    this.clPrivacyPolicy = clPrivacyPolicy;
    this.clUserProtocol = clUserProtocol;
    this.ivHeader = ivHeader;
    this.ofviewtext = ofviewtext;
    this.textType = textType;
    this.toolbar = toolbar;
    this.tvFeedbackLabel = tvFeedbackLabel;
    this.tvMail = tvMail;
    this.tvPrivacyPolicyLabel = tvPrivacyPolicyLabel;
    this.tvUserProtocolLabel = tvUserProtocolLabel;
    this.tvVersion = tvVersion;
    this.tvVersionLabel = tvVersionLabel;
  }

  public abstract void setClick(@Nullable DeviceAboutFragment.ProxyClick Click);

  /**
   * Returns the value last passed to setClick, or null if none was set.
   */
  @Nullable
  public DeviceAboutFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable DeviceAboutViewModel ViewModel);

  @Nullable
  public DeviceAboutViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDeviceAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil; with attachToRoot false and a non-null
    // root, root still supplies layout params but the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceAboutBinding>inflateInternal(inflater, R.layout.fragment_device_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller must add the root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceAboutBinding>inflateInternal(inflater, R.layout.fragment_device_about, null, false, component);
  }

  public static FragmentDeviceAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated fragment_device_about layout.
    return (FragmentDeviceAboutBinding)bind(component, view, R.layout.fragment_device_about);
  }
}
