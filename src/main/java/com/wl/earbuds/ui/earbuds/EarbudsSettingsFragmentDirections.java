package com.wl.earbuds.ui.earbuds;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.wl.earbuds.R;

public class EarbudsSettingsFragmentDirections {
  private EarbudsSettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionEarbudsSettingsToEarbudsName() {
    return new ActionOnlyNavDirections(R.id.action_earbudsSettings_to_earbudsName);
  }

  @NonNull
  public static NavDirections actionEarbudsSettingsToEarbudsVoice() {
    return new ActionOnlyNavDirections(R.id.action_earbudsSettings_to_earbudsVoice);
  }
}
