/*
 * Declares the typed view fields of the gestures screen plus two bindable variables, a
 * GesturesViewModel and a ProxyClick, whose setters a subclass supplies. The inflate and bind
 * factories come in pairs: those without a component pass DataBindingUtil's default component to
 * the overloads that hand the fragment_gestures layout id to ViewDataBinding.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.gestures.GesturesFragment;
import com.wl.earbuds.ui.gestures.GesturesViewModel;

public abstract class FragmentGesturesBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivEarbudsLeft;

  @NonNull
  public final ImageView ivEarbudsRight;

  @NonNull
  public final RadioButton rbLeft;

  @NonNull
  public final RadioButton rbRight;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Both bindable fields start null, and the getters return them as they are, so callers must
   * allow for null until a setter runs.
   */
  @Bindable
  protected GesturesViewModel mViewmodel;

  @Bindable
  protected GesturesFragment.ProxyClick mClick;

  protected FragmentGesturesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEarbudsLeft, ImageView ivEarbudsRight, RadioButton rbLeft, RadioButton rbRight,
      RecyclerView rvItem, IncludeToolbarBinding toolbar) {
    // _localFieldCount tells the base class how many observed fields to make room for.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEarbudsLeft = ivEarbudsLeft;
    this.ivEarbudsRight = ivEarbudsRight;
    this.rbLeft = rbLeft;
    this.rbRight = rbRight;
    this.rvItem = rvItem;
    this.toolbar = toolbar;
  }

  public abstract void setViewmodel(@Nullable GesturesViewModel viewmodel);

  @Nullable
  public GesturesViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setClick(@Nullable GesturesFragment.ProxyClick click);

  @Nullable
  public GesturesFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentGesturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root may be null, and attachToRoot says whether the
    // new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGesturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGesturesBinding>inflateInternal(inflater, R.layout.fragment_gestures, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGesturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGesturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // where needed.
    return ViewDataBinding.<FragmentGesturesBinding>inflateInternal(inflater, R.layout.fragment_gestures, null, false, component);
  }

  public static FragmentGesturesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGesturesBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from fragment_gestures; the layout id picks
    // the binding class, hence the cast.
    return (FragmentGesturesBinding)bind(component, view, R.layout.fragment_gestures);
  }
}
