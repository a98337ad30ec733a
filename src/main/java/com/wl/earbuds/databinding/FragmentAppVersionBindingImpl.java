/*
 * Concrete binding for the app version screen. The constructor casts six mapped slots, adopts the
 * toolbar binding and schedules a first pass. setViewModel and onFieldChange set bits in a flag
 * word guarded by the object's lock. executeBindings takes and clears that word, re-reads and
 * re-registers only the view model strings whose bits are set, then writes them into their
 * TextViews. The toolbar is invalidated, checked and executed along with this binding.
 */
package com.wl.earbuds.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.BR;
import com.wl.earbuds.R;

/**
 * Binds tv_version, tv_size and tv_upgrade_desc_content (slots 1 to 3) to viewModel.appVersionStr,
 * fileSizeStr and descStr. The button is found by id and driven by the fragment.
 */
public class FragmentAppVersionBindingImpl extends FragmentAppVersionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root in 0, the three texts in 1 to 3, the toolbar include in 4 and the
        // button, found by id, in 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {4},
            new int[] {R.layout.include_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_check_and_update, 5);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FragmentAppVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAppVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields: 0 toolbar, 1 viewModel.appVersionStr, 2 viewModel.fileSizeStr,
        // 3 viewModel.descStr.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[5]
            , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        this.tvSize.setTag(null);
        this.tvUpgradeDescContent.setTag(null);
        this.tvVersion.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask of executeBindings, so a full invalidation re-reads all
                // three strings.
                mDirtyFlags = 0x20L;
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
        // Pending toolbar work keeps this binding pending as well.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.wl.earbuds.ui.upgrade.AppVersionViewModel) variable);
        }
        else {
            // Any id other than viewModel stores nothing and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.wl.earbuds.ui.upgrade.AppVersionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in all three masks, so swapping the view model re-reads every string and
            // moves all three registrations.
            mDirtyFlags |= 0x10L;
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
        // Each local field sets its own flag, 0x1 to 0x8; only BR._all counts as a change.
        if (fieldId != BR._all) {
            return false;
        }
        switch (localFieldId) {
            case 0 :
            case 1 :
            case 2 :
            case 3 :
                synchronized(this) {
                        // Example: localFieldId 2 gives 1L << 2 = 0x4, the fileSizeStr bit, which
                        // only the 0x34 blocks test.
                        mDirtyFlags |= 1L << localFieldId;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelAppVersionStr = null;
        java.lang.String viewModelAppVersionStrGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelFileSizeStr = null;
        java.lang.String viewModelFileSizeStrGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelDescStr = null;
        java.lang.String viewModelDescStrGet = null;
        // The field is read once, so every block of this pass sees the same view model.
        com.wl.earbuds.ui.upgrade.AppVersionViewModel viewModel = mViewModel;

        // 0x32 is appVersionStr 0x2 plus viewModel 0x10 plus full invalidation 0x20.
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.appVersionStr
                    viewModelAppVersionStr = viewModel.getAppVersionStr();
                }
                // updateRegistration moves the change observer for local id 1 to the current
                // field, or removes it when that field or the view model is null.
                updateRegistration(1, viewModelAppVersionStr);

                if (viewModelAppVersionStr != null) {
                    // read viewModel.appVersionStr.get()
                    viewModelAppVersionStrGet = viewModelAppVersionStr.get();
                }
        }
        // 0x34 combines fileSizeStr 0x4 with the view model and full-invalidation bits.
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fileSizeStr
                    viewModelFileSizeStr = viewModel.getFileSizeStr();
                }
                updateRegistration(2, viewModelFileSizeStr);

                if (viewModelFileSizeStr != null) {
                    // read viewModel.fileSizeStr.get()
                    viewModelFileSizeStrGet = viewModelFileSizeStr.get();
                }
        }
        // 0x38 combines descStr 0x8 with the same two bits. For example, a descStr change alone
        // sets 0x8, so only this block and the description write run.
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.descStr
                    viewModelDescStr = viewModel.getDescStr();
                }
                updateRegistration(3, viewModelDescStr);

                if (viewModelDescStr != null) {
                    // read viewModel.descStr.get()
                    viewModelDescStrGet = viewModelDescStr.get();
                }
        }
        // Each write repeats its read's mask, so only TextViews whose string was re-read are
        // touched; a null string is passed to setText unchanged.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, viewModelAppVersionStrGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, viewModelFileSizeStrGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpgradeDescContent, viewModelDescStrGet);
        }
        // The toolbar's pending bindings run at the end of the same pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.appVersionStr
        flag 2 (0x4L): viewModel.fileSizeStr
        flag 3 (0x8L): viewModel.descStr
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
