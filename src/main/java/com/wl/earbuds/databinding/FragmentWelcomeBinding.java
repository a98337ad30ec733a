/*
 * Declares the binding for the welcome screen: fields for the agree and reject buttons and the
 * protocol text, plus the protected view model the implementation reads. The static inflate and
 * bind methods load or attach R.layout.fragment_welcome, and the forms without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.home.WelcomeViewModel;

/**
 * Abstract binding for the fragment_welcome layout. viewModel is the layout variable; the consent
 * block's visibility follows its protocolVisibility.
 */
public abstract class FragmentWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Written only by setViewModel in a subclass and returned as is by getViewModel, so it is null
   * until a model is set.
   */
  @Bindable
  protected WelcomeViewModel mViewModel;

  protected FragmentWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAgree, Button btnReject, TextView tvProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnReject = btnReject;
    this.tvProtocol = tvProtocol;
  }

  public abstract void setViewModel(@Nullable WelcomeViewModel ViewModel);

  @Nullable
  public WelcomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, in which case the layout is inflated without parent layout params and
    // attachToRoot has no effect.
    return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater, R.layout.fragment_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the result is detached and has no container layout params.
    return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater, R.layout.fragment_welcome, null, false, component);
  }

  public static FragmentWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (FragmentWelcomeBinding)bind(component, view, R.layout.fragment_welcome);
  }
}
