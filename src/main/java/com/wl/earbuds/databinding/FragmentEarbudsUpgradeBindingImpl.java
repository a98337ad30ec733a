/*
 * Keeps four TextViews in step with the upgrade view model and sends the button tap to the click
 * proxy. The view model's statusStr, descStr, sizeStr and versionStr are registered as local
 * fields 1 to 4. When one of them reports a whole change (BR._all), onFieldChange and
 * onChangeField set that field's own dirty bit. executeBindings then uses bit masks to read,
 * register and write only the affected fields, while setViewModel or invalidateAll sets bits that
 * cover all four. The button listener is attached on a full invalidation and reads mClick only
 * when tapped.
 */
package com.wl.earbuds.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.BR;
import com.wl.earbuds.R;

/**
 * Binds the version, size, status and description texts to the view model's string fields, and
 * the button to click.downloadAndInstall().
 */
public class FragmentEarbudsUpgradeBindingImpl extends FragmentEarbudsUpgradeBinding implements com.wl.earbuds.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: the root, the four texts and the button found by tag (1 to 5), the toolbar
        // include in slot 6 and iv_product, found by id, in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {6},
            new int[] {R.layout.include_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // iv_product is the one view found by id; the texts and the button are placed by their
        // tags.
        sViewsWithIds.put(R.id.iv_product, 7);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    public FragmentEarbudsUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size, 8, must cover the highest slot index, 7, used for iv_product.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentEarbudsUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields: 0 is the toolbar, 1 to 4 are viewModel.statusStr, descStr, sizeStr
        // and versionStr, matching onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[6]
            );
        // The parent constructor has already assigned btnUpgradeStatus, so only its tag is cleared
        // here.
        this.btnUpgradeStatus.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback3 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every text mask (0xc2, 0xc4, 0xc8 and 0xd0) and in the listener
                // check. A full invalidation therefore rewrites all four texts and attaches the
                // button listener again.
                mDirtyFlags = 0x80L;
        }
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than click or viewModel returns false.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.wl.earbuds.ui.upgrade.EarbudsUpgradeFragment.ProxyClick) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.wl.earbuds.ui.upgrade.EarbudsUpgradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.wl.earbuds.ui.upgrade.EarbudsUpgradeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // The listener reads mClick at click time, so no view update is needed.
            mDirtyFlags |= 0x20L;
        }
        // This notifies callbacks registered for BR.click, then schedules a rebind.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.wl.earbuds.ui.upgrade.EarbudsUpgradeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every text mask, so a new view model re-reads and re-registers all four.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the toolbar's bindings follow the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field n sets bit 1 << n. For example, field 3 (sizeStr) sets 0x8. The toolbar's
        // bit 0x1 is in no text mask, so a toolbar change rewrites no text.
        switch (localFieldId) {
            case 0 :
                return onChangeField(0x1L, fieldId);
            case 1 :
                return onChangeField(0x2L, fieldId);
            case 2 :
                return onChangeField(0x4L, fieldId);
            case 3 :
                return onChangeField(0x8L, fieldId);
            case 4 :
                return onChangeField(0x10L, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) of the toolbar or of a string field sets its flag.
     */
    private boolean onChangeField(long flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change during the pass marks
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals default to null. A missing view model, or a missing field, passes null to
        // setText.
        java.lang.String viewModelStatusStrGet = null;
        java.lang.String viewModelDescStrGet = null;
        java.lang.String viewModelSizeStrGet = null;
        java.lang.String viewModelVersionStrGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelStatusStr = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelDescStr = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelSizeStr = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelVersionStr = null;
        // mViewModel is read once, so every field in this pass comes from the same view model.
        com.wl.earbuds.ui.upgrade.EarbudsUpgradeViewModel viewModel = mViewModel;

        // 0xde is the four string flags plus viewModel 0x40 and full invalidation 0x80.
        if ((dirtyFlags & 0xdeL) != 0) {

            // 0xc2 is statusStr's bit 0x2 plus 0x40 and 0x80. For example, setViewModel sets 0x40,
            // and 0x40 & 0xc2 is non-zero, so statusStr is fetched again.
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        viewModelStatusStr = viewModel.getStatusStr();
                    }
                    // updateRegistration points local field 1 at the current field object and
                    // drops the old observer. A null object leaves the field unobserved.
                    updateRegistration(1, viewModelStatusStr);
                    if (viewModelStatusStr != null) {
                        viewModelStatusStrGet = viewModelStatusStr.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        viewModelDescStr = viewModel.getDescStr();
                    }
                    updateRegistration(2, viewModelDescStr);
                    if (viewModelDescStr != null) {
                        viewModelDescStrGet = viewModelDescStr.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModel != null) {
                        viewModelSizeStr = viewModel.getSizeStr();
                    }
                    updateRegistration(3, viewModelSizeStr);
                    if (viewModelSizeStr != null) {
                        viewModelSizeStrGet = viewModelSizeStr.get();
                    }
            }
            // 0xd0 is versionStr's bit 0x10 plus 0x40 and 0x80; a change to versionStr alone skips
            // the other three blocks.
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        viewModelVersionStr = viewModel.getVersionStr();
                    }
                    updateRegistration(4, viewModelVersionStr);
                    if (viewModelVersionStr != null) {
                        viewModelVersionStrGet = viewModelVersionStr.get();
                    }
            }
        }
        // The listener is attached only after a full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {

            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.btnUpgradeStatus, (android.view.View.OnClickListener)mCallback3);
        }
        // Each text uses the same mask as the block that read its value, so a text is written only
        // when its value was just read. For example, a sizeStr change sets 0x8, so only
        // mboundView2 is written.
        if ((dirtyFlags & 0xd0L) != 0) {

            // mboundView1 shows the version, mboundView2 the size, mboundView3 the status and
            // mboundView4 the description.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelVersionStrGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSizeStrGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelStatusStrGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDescStrGet);
        }
        // This flushes the toolbar's pending bindings in the same pass.
        executeBindingsOn(toolbar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The one source id is the button; with no click proxy set, taps do nothing.
        com.wl.earbuds.ui.upgrade.EarbudsUpgradeFragment.ProxyClick click = mClick;
        if (click != null) {
            // mClick is read once into a local, so a concurrent setClick cannot change it between
            // the null check and the call.
            click.downloadAndInstall();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.statusStr
        flag 2 (0x4L): viewModel.descStr
        flag 3 (0x8L): viewModel.sizeStr
        flag 4 (0x10L): viewModel.versionStr
        flag 5 (0x20L): click
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
