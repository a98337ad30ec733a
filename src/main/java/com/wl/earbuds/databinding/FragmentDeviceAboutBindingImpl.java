/*
 * Maps the views of fragment_device_about into the binding, routes taps on three rows to the click
 * proxy, and shows the view model's version string in tvVersion. Setters and field-change
 * callbacks set bits in mDirtyFlags; executeBindings takes and clears those bits under a lock,
 * pushes only the affected values to views, and finally runs the included toolbar's bindings.
 * Click listeners are attached once, on the bit set by invalidateAll, through
 * CustomBindAdapter.setSingleClick, and each listener carries a numeric id that
 * _internalCallbackOnClick switches on.
 */
package com.wl.earbuds.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.BR;
import com.wl.earbuds.R;
import com.wl.earbuds.ui.about.DeviceAboutFragment;

public class FragmentDeviceAboutBindingImpl extends FragmentDeviceAboutBinding implements com.wl.earbuds.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 15 to match the slot count passed to mapBindings; the include_toolbar layout under
        // the root (index 0) is stored in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {5},
            new int[] {R.layout.include_toolbar});
        // Views found by id go to slots 6 to 14; slots 0 to 4 are the views whose tags are cleared
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_header, 6);
        sViewsWithIds.put(R.id.ofviewtext, 7);
        sViewsWithIds.put(R.id.tv_user_protocol_label, 8);
        sViewsWithIds.put(R.id.tv_privacy_policy_label, 9);
        sViewsWithIds.put(R.id.tv_version_label, 10);
        sViewsWithIds.put(R.id.cl_feedback, 11);
        sViewsWithIds.put(R.id.tv_feedback_label, 12);
        sViewsWithIds.put(R.id.tv_mail, 13);
        sViewsWithIds.put(R.id.textType, 14);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback17;
    @NonNull
    private final android.view.View.OnClickListener mCallback18;
    @NonNull
    private final android.view.View.OnClickListener mCallback19;

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the listener when it was created: 1 is clUserProtocol, 2
        // clPrivacyPolicy, 3 clAppVersion. For example, a tap on clPrivacyPolicy goes through
        // mCallback18 (id 2) and calls goPrivacyPolice; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                DeviceAboutFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                // mClick is read once into a local so a concurrent setClick(null) cannot clear it
                // between the check and the call; with no proxy set, the tap is dropped.
                if (clickJavaLangObjectNull) {


                    click.goUserProtocol();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                DeviceAboutFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.goPrivacyPolice();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                DeviceAboutFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.goAppVersion();
                }
                break;
            }
        }
    }

    public FragmentDeviceAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills 15 slots using the include and id tables
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observable slot 0 for toolbar and slot 1 for
        // viewModel.versionStr, matching onFieldChange; the casts take views by slot, e.g. slot 3
        // becomes clAppVersion and slot 11 clFeedback.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            );
        this.clAppVersion.setTag(null);
        this.clPrivacyPolicy.setTag(null);
        this.clUserProtocol.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Registers toolbar as a child binding so its pending state and lifecycle follow this one.
        setContainedBinding(this.toolbar);
        this.tvVersion.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.wl.earbuds.generated.callback.OnClickListener(this, 2);
        mCallback19 = new com.wl.earbuds.generated.callback.OnClickListener(this, 3);
        // Called last so all listeners exist before the first executeBindings reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment sets only the 0x10 bit, which both attaches the click listeners
                // and, since 0x1a contains 0x10, refreshes the version text.
                mDirtyFlags = 0x10L;
        }
        // The included toolbar is invalidated too, so its views rebind along with this layout.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here even when this binding's own flags
        // are all clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than click and viewModel so the caller knows the variable
        // does not belong to this layout; a value of the wrong type fails the cast.
        if (BR.click == variableId) {
            setClick((com.wl.earbuds.ui.about.DeviceAboutFragment.ProxyClick) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.wl.earbuds.ui.about.DeviceAboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.wl.earbuds.ui.about.DeviceAboutFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x4 is in neither the 0x1a nor the 0x10 mask, so a new proxy refreshes no view;
            // the listeners read mClick at tap time instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.wl.earbuds.ui.about.DeviceAboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the 0x1a mask, so a new view model makes the next pass re-read
            // versionStr and move the observation to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number used with updateRegistration; returning true tells the
        // base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelVersionStr((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.wl.earbuds.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) marks the toolbar dirty; any other field id is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVersionStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelVersionStr, int fieldId) {
        // Setting 0x2, which lies inside the 0x1a mask, makes the next pass push the new string
        // into tvVersion.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a bit set while the views are
            // being updated survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVersionStrGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelVersionStr = null;
        com.wl.earbuds.ui.about.DeviceAboutFragment.ProxyClick click = mClick;
        com.wl.earbuds.ui.about.DeviceAboutViewModel viewModel = mViewModel;

        // 0x1a is 0x2 | 0x8 | 0x10: versionStr changed, view model replaced, or full invalidate.
        // With a null view model, versionStr stays null, slot 1's registration is cleared, and
        // tvVersion receives null text.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.versionStr
                    viewModelVersionStr = viewModel.getVersionStr();
                }
                // Moves the observer in slot 1 onto the current versionStr, so a field from a
                // replaced view model no longer triggers rebinds.
                updateRegistration(1, viewModelVersionStr);


                if (viewModelVersionStr != null) {
                    // read viewModel.versionStr.get()
                    viewModelVersionStrGet = viewModelVersionStr.get();
                }
        }
        // Only the invalidateAll bit attaches listeners: mCallback19 (id 3) to clAppVersion,
        // mCallback18 (id 2) to clPrivacyPolicy, mCallback17 (id 1) to clUserProtocol; the
        // listeners are final, so they never need reattaching.
        if ((dirtyFlags & 0x10L) != 0) {

            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clAppVersion, (android.view.View.OnClickListener)mCallback19);
            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clPrivacyPolicy, (android.view.View.OnClickListener)mCallback18);
            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clUserProtocol, (android.view.View.OnClickListener)mCallback17);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, viewModelVersionStrGet);
        }
        // Runs the toolbar's pending bindings after this layout's, within the same pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.versionStr
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
