/*
 * Declares the typed view fields for the game-mode screen and one bindable ProxyClick handler,
 * leaving setClick to a subclass. The inflate and bind overloads without a component fill in
 * DataBindingUtil's default one, then call the deprecated overloads that pass it to
 * ViewDataBinding with the fragment_game_mode layout id.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.game.GameModeFragment;

public abstract class FragmentGameModeBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat switchBtn;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvGameModeHint1;

  @NonNull
  public final TextView tvGameModeHint2;

  @NonNull
  public final TextView tvSupport1;

  @NonNull
  public final TextView tvSupport2;

  /**
   * Returned by getClick and stored into by the subclass's setClick; it stays null until that
   * setter runs.
   */
  @Bindable
  protected GameModeFragment.ProxyClick mClick;

  protected FragmentGameModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchBtn, IncludeToolbarBinding toolbar, TextView tvGameModeHint1,
      TextView tvGameModeHint2, TextView tvSupport1, TextView tvSupport2) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.switchBtn = switchBtn;
    this.toolbar = toolbar;
    this.tvGameModeHint1 = tvGameModeHint1;
    this.tvGameModeHint2 = tvGameModeHint2;
    this.tvSupport1 = tvSupport1;
    this.tvSupport2 = tvSupport2;
  }

  public abstract void setClick(@Nullable GameModeFragment.ProxyClick click);

  @Nullable
  public GameModeFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentGameModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root may still supply layout parameters, but the new view is not
    // added to it; root may also be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGameModeBinding>inflateInternal(inflater, R.layout.fragment_game_mode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGameModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentGameModeBinding>inflateInternal(inflater, R.layout.fragment_game_mode, null, false, component);
  }

  public static FragmentGameModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGameModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_game_mode; the layout id selects which binding
    // class is built, which is why the result is cast.
    return (FragmentGameModeBinding)bind(component, view, R.layout.fragment_game_mode);
  }
}
