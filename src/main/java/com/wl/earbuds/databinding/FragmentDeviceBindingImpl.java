/*
 * Connects fragment_device's views to the DeviceFragment click proxy: four listeners, each tagged
 * with a source id, are attached through CustomBindAdapter.setSingleClick on the first binding
 * pass and forward taps to the proxy method chosen in _internalCallbackOnClick. setClick only
 * records the proxy and marks a dirty bit; no view update depends on that bit, so only the bit set
 * by invalidateAll changes views. Nothing observable is registered, so onFieldChange never
 * requests a rebind.
 */
package com.wl.earbuds.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.BR;
import com.wl.earbuds.R;
import com.wl.earbuds.ui.device.DeviceFragment;

public class FragmentDeviceBindingImpl extends FragmentDeviceBinding implements com.wl.earbuds.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; views found by id go to slots 5 to 7, and slots 0 to 4 are the
        // views whose tags are cleared in the constructor.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_hi, 5);
        sViewsWithIds.put(R.id.tv_add_your_device, 6);
        sViewsWithIds.put(R.id.rv_item, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback16;
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    private final android.view.View.OnClickListener mCallback15;
    @NonNull
    private final android.view.View.OnClickListener mCallback13;

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids follow the wiring in executeBindings: 1 is ivInfo (goDeviceAbout), 2 btnAddDevice
        // (goSearching), 3 btnDelete (deleteDevice), 4 btnCancel (cancelDelete). Field names do
        // not follow id order, e.g. mCallback16 has id 4, so match by id.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                DeviceFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                // mClick is read once into a local so a concurrent setClick(null) cannot clear it
                // between check and call; with no proxy set, the tap is dropped.
                if (clickJavaLangObjectNull) {


                    click.goDeviceAbout();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                DeviceFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.goSearching();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                DeviceFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.deleteDevice();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click
                DeviceFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.cancelDelete();
                }
                break;
            }
        }
    }

    public FragmentDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root ConstraintLayout, 1 to 4 the clickable views, 5 to 7 the
        // views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable slots; the casts take views by slot, e.g.
        // slot 2 becomes btnAddDevice, 3 btnDelete, 4 btnCancel.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.btnAddDevice.setTag(null);
        this.btnCancel.setTag(null);
        this.btnDelete.setTag(null);
        this.ivInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.wl.earbuds.generated.callback.OnClickListener(this, 4);
        mCallback14 = new com.wl.earbuds.generated.callback.OnClickListener(this, 2);
        mCallback15 = new com.wl.earbuds.generated.callback.OnClickListener(this, 3);
        mCallback13 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
        // Called after the listeners exist so the first pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, the one that guards attaching the click listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.wl.earbuds.ui.device.DeviceFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.wl.earbuds.ui.device.DeviceFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings, so it only makes hasPendingBindings true
            // until the next pass clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields there is nothing to observe, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock so a bit set during the pass is kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wl.earbuds.ui.device.DeviceFragment.ProxyClick click = mClick;

        // After construction mDirtyFlags is 0x2, so the first pass attaches all four listeners; a
        // later setClick leaves only 0x1, and that pass changes no view.
        if ((dirtyFlags & 0x2L) != 0) {

            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.btnAddDevice, (android.view.View.OnClickListener)mCallback14);
            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.btnCancel, (android.view.View.OnClickListener)mCallback16);
            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.btnDelete, (android.view.View.OnClickListener)mCallback15);
            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.ivInfo, (android.view.View.OnClickListener)mCallback13);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
