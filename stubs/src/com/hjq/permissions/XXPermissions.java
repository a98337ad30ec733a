// Stand-in replacement for XXPermissions (com.hjq.permissions), written from this app's calls; not the library's code.
// Requests go through the activity's result registry (ActivityCompat.requestPermissions underneath).
package com.hjq.permissions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private static int sRequestCount;

    private final ComponentActivity mActivity;
    private String[] mPermissions = new String[0];

    private XXPermissions(ComponentActivity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Context context) {
        while (!(context instanceof ComponentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new XXPermissions((ComponentActivity) context);
    }

    public static XXPermissions with(Fragment fragment) {
        return with(fragment.requireActivity());
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public XXPermissions permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /**
     * Requests go through a one-off launcher that is registered in the activity's result registry
     * and unregistered once its result arrives, while the library attaches a hidden fragment to
     * ask. Unlike the library in debug builds, this stub never checks that the requested
     * permissions are declared in the manifest.
     */
    public void request(OnPermissionCallback callback) {
        if (isGranted(mActivity, mPermissions)) {
            callback.onGranted(new ArrayList<>(Arrays.asList(mPermissions)), true);
            return;
        }
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = mActivity.getActivityResultRegistry().register("XXPermissions#" + sRequestCount++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    onResult(result, callback);
                });
        launcher[0].launch(mPermissions);
    }

    private void onResult(Map<String, Boolean> result, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (Boolean.TRUE.equals(result.get(permission))) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        boolean never = false;
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                never = true;
            }
        }
        callback.onDenied(denied, never);
    }
}
