/*
 * Resolves data-binding classes for this module's layouts. A layout resource id is first turned
 * into a small local id through a sparse lookup, and that local id picks a switch case that checks
 * the root view's tag before constructing the matching binding implementation. Two reverse tables
 * answer the opposite questions: tag string to layout id, and binding-variable id to its name.
 * Both return a default instead of throwing on unknown keys. Layouts this module does not own fall
 * through to null, leaving them to the mappers listed by collectDependencies.
 */
package com.wl.earbuds;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.databinding.ActivityContentBindingImpl;
import com.wl.earbuds.databinding.ActivityDeviceAboutBindingImpl;
import com.wl.earbuds.databinding.ActivityDeviceListBindingImpl;
import com.wl.earbuds.databinding.ActivityDeviceScanBindingImpl;
import com.wl.earbuds.databinding.ActivityGuideBindingImpl;
import com.wl.earbuds.databinding.ActivityHomeBindingImpl;
import com.wl.earbuds.databinding.ActivityLanguageBindingImpl;
import com.wl.earbuds.databinding.FragmentAboutBindingImpl;
import com.wl.earbuds.databinding.FragmentAppVersionBindingImpl;
import com.wl.earbuds.databinding.FragmentDeviceAboutBindingImpl;
import com.wl.earbuds.databinding.FragmentDeviceBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsNameBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsSettingsBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsUpgradeBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsVoiceBindingImpl;
import com.wl.earbuds.databinding.FragmentEqulizerBindingImpl;
import com.wl.earbuds.databinding.FragmentFindEarbudsBindingImpl;
import com.wl.earbuds.databinding.FragmentGameModeBindingImpl;
import com.wl.earbuds.databinding.FragmentGesturesBindingImpl;
import com.wl.earbuds.databinding.FragmentHomeBindingImpl;
import com.wl.earbuds.databinding.FragmentNoBluetoothBindingImpl;
import com.wl.earbuds.databinding.FragmentNoDeviceFoundBindingImpl;
import com.wl.earbuds.databinding.FragmentProtocolWebBindingImpl;
import com.wl.earbuds.databinding.FragmentSeachingDeviceBindingImpl;
import com.wl.earbuds.databinding.FragmentSelectDeviceBindingImpl;
import com.wl.earbuds.databinding.FragmentWelcomeBindingImpl;
import com.wl.earbuds.databinding.IncludeToolbarBindingImpl;
import com.wl.earbuds.databinding.IncludeToolbarFitBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout takes four matching edits: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder switch, and a tag entry in
 * InnerLayoutIdLookup. Leaving out the put or the case makes getDataBinder return null for that
 * layout. Leaving out the tag entry makes getLayoutId return 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 29 without gaps and never use 0. SparseIntArray.get yields 0 for an
   * absent key, and getDataBinder treats 0 as "not this module's layout", so a layout given 0 here
   * could never be bound.
   */
  private static final int LAYOUT_ACTIVITYCONTENT = 1;

  private static final int LAYOUT_ACTIVITYDEVICEABOUT = 2;

  private static final int LAYOUT_ACTIVITYDEVICELIST = 3;

  private static final int LAYOUT_ACTIVITYDEVICESCAN = 4;

  private static final int LAYOUT_ACTIVITYGUIDE = 5;

  private static final int LAYOUT_ACTIVITYHOME = 6;

  private static final int LAYOUT_ACTIVITYLANGUAGE = 7;

  private static final int LAYOUT_FRAGMENTABOUT = 8;

  private static final int LAYOUT_FRAGMENTAPPVERSION = 9;

  private static final int LAYOUT_FRAGMENTDEVICE = 10;

  private static final int LAYOUT_FRAGMENTDEVICEABOUT = 11;

  private static final int LAYOUT_FRAGMENTEARBUDS = 12;

  private static final int LAYOUT_FRAGMENTEARBUDSNAME = 13;

  private static final int LAYOUT_FRAGMENTEARBUDSSETTINGS = 14;

  private static final int LAYOUT_FRAGMENTEARBUDSUPGRADE = 15;

  private static final int LAYOUT_FRAGMENTEARBUDSVOICE = 16;

  private static final int LAYOUT_FRAGMENTEQULIZER = 17;

  private static final int LAYOUT_FRAGMENTFINDEARBUDS = 18;

  private static final int LAYOUT_FRAGMENTGAMEMODE = 19;

  private static final int LAYOUT_FRAGMENTGESTURES = 20;

  private static final int LAYOUT_FRAGMENTHOME = 21;

  private static final int LAYOUT_FRAGMENTNOBLUETOOTH = 22;

  private static final int LAYOUT_FRAGMENTNODEVICEFOUND = 23;

  private static final int LAYOUT_FRAGMENTPROTOCOLWEB = 24;

  private static final int LAYOUT_FRAGMENTSEACHINGDEVICE = 25;

  private static final int LAYOUT_FRAGMENTSELECTDEVICE = 26;

  private static final int LAYOUT_FRAGMENTWELCOME = 27;

  private static final int LAYOUT_INCLUDETOOLBAR = 28;

  private static final int LAYOUT_INCLUDETOOLBARFIT = 29;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. It is sized for the
   * 29 puts in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Runs once during class initialization, so the table is complete before any getDataBinder
    // call reads it. Each resource id is put once, so no entry overwrites another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_content, LAYOUT_ACTIVITYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_about, LAYOUT_ACTIVITYDEVICEABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_list, LAYOUT_ACTIVITYDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_scan, LAYOUT_ACTIVITYDEVICESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_version, LAYOUT_FRAGMENTAPPVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device, LAYOUT_FRAGMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_about, LAYOUT_FRAGMENTDEVICEABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earbuds, LAYOUT_FRAGMENTEARBUDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earbuds_name, LAYOUT_FRAGMENTEARBUDSNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earbuds_settings, LAYOUT_FRAGMENTEARBUDSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earbuds_upgrade, LAYOUT_FRAGMENTEARBUDSUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earbuds_voice, LAYOUT_FRAGMENTEARBUDSVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_equlizer, LAYOUT_FRAGMENTEQULIZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find_earbuds, LAYOUT_FRAGMENTFINDEARBUDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_mode, LAYOUT_FRAGMENTGAMEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gestures, LAYOUT_FRAGMENTGESTURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_bluetooth, LAYOUT_FRAGMENTNOBLUETOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_device_found, LAYOUT_FRAGMENTNODEVICEFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_protocol_web, LAYOUT_FRAGMENTPROTOCOLWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_seaching_device, LAYOUT_FRAGMENTSEACHINGDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_device, LAYOUT_FRAGMENTSELECTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar_fit, LAYOUT_INCLUDETOOLBARFIT);
  }

  /**
   * Builds the binding for a single root view. For example, R.layout.fragment_home maps to 21, the
   * root's tag must equal "layout/fragment_home_0", and a FragmentHomeBindingImpl wrapping that
   * view is returned. The same id with the tag "layout/fragment_home_1" throws
   * IllegalArgumentException. An id absent from the lookup returns null without the tag ever being
   * read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here rather than an exception, which is what the check below
    // relies on.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for ids this module owns. A null tag throws RuntimeException, which
      // is separate from the IllegalArgumentException thrown later for a tag that is present but
      // does not match.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local id from 1 to 29 has a case, and each case either returns a binding or throws,
      // so none of them reaches the null return below.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONTENT: {
          // The comparison is String.equals called on the literal, so a tag that is not a String,
          // or is a different variant, fails the match and reaches the throw instead of causing a
          // cast error.
          if ("layout/activity_content_0".equals(tag)) {
            return new ActivityContentBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatched root view can be identified
          // from the exception alone.
          throw new IllegalArgumentException("The tag for activity_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEABOUT: {
          if ("layout/activity_device_about_0".equals(tag)) {
            return new ActivityDeviceAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICELIST: {
          if ("layout/activity_device_list_0".equals(tag)) {
            return new ActivityDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICESCAN: {
          if ("layout/activity_device_scan_0".equals(tag)) {
            return new ActivityDeviceScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANGUAGE: {
          if ("layout/activity_language_0".equals(tag)) {
            return new ActivityLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPVERSION: {
          if ("layout/fragment_app_version_0".equals(tag)) {
            return new FragmentAppVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_version is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICE: {
          if ("layout/fragment_device_0".equals(tag)) {
            return new FragmentDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEABOUT: {
          if ("layout/fragment_device_about_0".equals(tag)) {
            return new FragmentDeviceAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDS: {
          if ("layout/fragment_earbuds_0".equals(tag)) {
            return new FragmentEarbudsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSNAME: {
          if ("layout/fragment_earbuds_name_0".equals(tag)) {
            return new FragmentEarbudsNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSSETTINGS: {
          if ("layout/fragment_earbuds_settings_0".equals(tag)) {
            return new FragmentEarbudsSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSUPGRADE: {
          if ("layout/fragment_earbuds_upgrade_0".equals(tag)) {
            return new FragmentEarbudsUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSVOICE: {
          if ("layout/fragment_earbuds_voice_0".equals(tag)) {
            return new FragmentEarbudsVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEQULIZER: {
          if ("layout/fragment_equlizer_0".equals(tag)) {
            return new FragmentEqulizerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_equlizer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINDEARBUDS: {
          if ("layout/fragment_find_earbuds_0".equals(tag)) {
            return new FragmentFindEarbudsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find_earbuds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEMODE: {
          if ("layout/fragment_game_mode_0".equals(tag)) {
            return new FragmentGameModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGESTURES: {
          if ("layout/fragment_gestures_0".equals(tag)) {
            return new FragmentGesturesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gestures is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOBLUETOOTH: {
          if ("layout/fragment_no_bluetooth_0".equals(tag)) {
            return new FragmentNoBluetoothBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_bluetooth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNODEVICEFOUND: {
          if ("layout/fragment_no_device_found_0".equals(tag)) {
            return new FragmentNoDeviceFoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_device_found is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROTOCOLWEB: {
          if ("layout/fragment_protocol_web_0".equals(tag)) {
            return new FragmentProtocolWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_protocol_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEACHINGDEVICE: {
          if ("layout/fragment_seaching_device_0".equals(tag)) {
            return new FragmentSeachingDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seaching_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTDEVICE: {
          if ("layout/fragment_select_device_0".equals(tag)) {
            return new FragmentSelectDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new FragmentWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETOOLBAR: {
          if ("layout/include_toolbar_0".equals(tag)) {
            return new IncludeToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETOOLBARFIT: {
          if ("layout/include_toolbar_fit_0".equals(tag)) {
            // The last case follows the same pattern; a new layout's case must use the exact tag
            // string that is also added to InnerLayoutIdLookup.
            return new IncludeToolbarFitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar_fit is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, so null here means the layout is not one of the 29
    // handled by this mapper.
    return null;
  }

  /**
   * Variant for several root views. A null or empty array returns null at once. For an owned
   * layout id, only the first view's tag is checked, and only for null. No branch constructs a
   * binding, so the result is null whenever nothing throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same rule as the single-view method: 0 from the lookup means the id is unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check above. Given "layout/fragment_home_0" it returns
   * R.layout.fragment_home. For a null tag or any unrecorded tag it returns 0 instead of throwing.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns early on a null tag, so the HashMap is never queried with a null key.
    if (tag == null) {
      return 0;
    }
    // This first access to InnerLayoutIdLookup triggers that nested class's initialization and
    // fills its map. The null check on the next line keeps an absent key from being unboxed as a
    // null Integer.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup; for example, 1 gives "click".
   * Ids outside 0 to 4 return null, because SparseArray.get yields null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 fits the two mappers added below. The list and its mapper instances are
    // created fresh on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Adds the mappers for the base adapters and for the me.hgj.jetpackmvvm package, so layouts
    // and variables defined in those modules are handled by their own mappers rather than by this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built on the first convertBrIdToString call rather than
   * when the outer class loads. Its ids and names must stay identical to the constants in BR, or
   * names will be reported for the wrong ids.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the five entries below, ids 0 through 4.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "modelView");
      // viewModel and viewmodel differ only in case and keep separate ids, 3 and 4, so names from
      // this table must be matched case-sensitively.
      sKeys.put(3, "viewModel");
      sKeys.put(4, "viewmodel");
    }
  }

  /**
   * Built lazily on the first getLayoutId call, in the same way as InnerBrLookup. Its keys must
   * match the tag strings tested in the getDataBinder switch, or getLayoutId and getDataBinder
   * will disagree about the same layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are root-view tags and values are R.layout ids. A duplicated tag would replace the
     * earlier id without any error.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each tag is the layout's file name with the prefix "layout/" and the suffix "_0", the same
      // form the switch cases compare against.
      sKeys.put("layout/activity_content_0", com.wl.earbuds.R.layout.activity_content);
      sKeys.put("layout/activity_device_about_0", com.wl.earbuds.R.layout.activity_device_about);
      sKeys.put("layout/activity_device_list_0", com.wl.earbuds.R.layout.activity_device_list);
      sKeys.put("layout/activity_device_scan_0", com.wl.earbuds.R.layout.activity_device_scan);
      sKeys.put("layout/activity_guide_0", com.wl.earbuds.R.layout.activity_guide);
      sKeys.put("layout/activity_home_0", com.wl.earbuds.R.layout.activity_home);
      sKeys.put("layout/activity_language_0", com.wl.earbuds.R.layout.activity_language);
      sKeys.put("layout/fragment_about_0", com.wl.earbuds.R.layout.fragment_about);
      sKeys.put("layout/fragment_app_version_0", com.wl.earbuds.R.layout.fragment_app_version);
      sKeys.put("layout/fragment_device_0", com.wl.earbuds.R.layout.fragment_device);
      sKeys.put("layout/fragment_device_about_0", com.wl.earbuds.R.layout.fragment_device_about);
      sKeys.put("layout/fragment_earbuds_0", com.wl.earbuds.R.layout.fragment_earbuds);
      sKeys.put("layout/fragment_earbuds_name_0", com.wl.earbuds.R.layout.fragment_earbuds_name);
      sKeys.put("layout/fragment_earbuds_settings_0", com.wl.earbuds.R.layout.fragment_earbuds_settings);
      sKeys.put("layout/fragment_earbuds_upgrade_0", com.wl.earbuds.R.layout.fragment_earbuds_upgrade);
      sKeys.put("layout/fragment_earbuds_voice_0", com.wl.earbuds.R.layout.fragment_earbuds_voice);
      sKeys.put("layout/fragment_equlizer_0", com.wl.earbuds.R.layout.fragment_equlizer);
      sKeys.put("layout/fragment_find_earbuds_0", com.wl.earbuds.R.layout.fragment_find_earbuds);
      sKeys.put("layout/fragment_game_mode_0", com.wl.earbuds.R.layout.fragment_game_mode);
      sKeys.put("layout/fragment_gestures_0", com.wl.earbuds.R.layout.fragment_gestures);
      sKeys.put("layout/fragment_home_0", com.wl.earbuds.R.layout.fragment_home);
      sKeys.put("layout/fragment_no_bluetooth_0", com.wl.earbuds.R.layout.fragment_no_bluetooth);
      sKeys.put("layout/fragment_no_device_found_0", com.wl.earbuds.R.layout.fragment_no_device_found);
      sKeys.put("layout/fragment_protocol_web_0", com.wl.earbuds.R.layout.fragment_protocol_web);
      sKeys.put("layout/fragment_seaching_device_0", com.wl.earbuds.R.layout.fragment_seaching_device);
      sKeys.put("layout/fragment_select_device_0", com.wl.earbuds.R.layout.fragment_select_device);
      sKeys.put("layout/fragment_welcome_0", com.wl.earbuds.R.layout.fragment_welcome);
      sKeys.put("layout/include_toolbar_0", com.wl.earbuds.R.layout.include_toolbar);
      // The final entry pairs with the last switch case, include_toolbar_fit, which completes the
      // 29 layouts also listed in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/include_toolbar_fit_0", com.wl.earbuds.R.layout.include_toolbar_fit);
    }
  }
}
