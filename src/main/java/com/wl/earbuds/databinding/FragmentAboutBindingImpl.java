/*
 * Concrete binding for the about screen. The static include table puts the toolbar in slot 8; the
 * constructor casts the mapped slots into views and builds five click wrappers. executeBindings
 * writes the view model's two strings into their TextViews and attaches the wrappers only on a
 * full pass. A 64-bit flag word, guarded by the object's lock, records what changed: setters and
 * onFieldChange set bits, executeBindings takes and clears them, and each bit mask decides which
 * reads and view updates run. Clicks reach _internalCallbackOnClick with a source id and go to the
 * current click handler.
 */
package com.wl.earbuds.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.BR;
import com.wl.earbuds.R;

/**
 * Implements the listener so the five row click wrappers call back into _internalCallbackOnClick
 * with their source id. The language and version texts follow the view model's string fields.
 */
public class FragmentAboutBindingImpl extends FragmentAboutBinding implements com.wl.earbuds.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: the root, the views found by tag (1 to 7) and the toolbar include in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {8},
            new int[] {R.layout.include_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    private final android.view.View.OnClickListener mCallback7;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;

    public FragmentAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 is the toolbar, 1 viewModel.languageStr, 2 viewModel.versionStr,
        // matching onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Each bound view's tag is cleared once it has been mapped, because the slot array already
        // holds the reference.
        this.clRecovery.setTag(null);
        this.clSelectVoice.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        // Adopting the toolbar's binding makes it a child of this one, so its rebinds run through
        // this binding's pass.
        setContainedBinding(this.toolbar);
        this.tvVersion.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.wl.earbuds.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.wl.earbuds.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.wl.earbuds.generated.callback.OnClickListener(this, 4);
        mCallback8 = new com.wl.earbuds.generated.callback.OnClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-invalidation bit. Assigning it instead of or-ing drops the
                // other bits, which is harmless because 0x20 alone selects every branch of
                // executeBindings.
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
        // Pending toolbar work also counts, since executeBindings runs it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than click or viewModel stores nothing and returns false.
        if (BR.click == variableId) {
            setClick((com.wl.earbuds.ui.about.AboutFragment.ProxyClick) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.wl.earbuds.ui.about.AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.wl.earbuds.ui.about.AboutFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // The listeners read mClick at click time, so no view update is needed.
            mDirtyFlags |= 0x8L;
        }
        // notifyPropertyChanged reports BR.click to observers of this binding, and requestRebind
        // schedules the next pass.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.wl.earbuds.ui.about.AboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 falls in both the 0x32 and 0x34 masks, so a new view model re-reads and rebinds
            // both texts and moves both field registrations.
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
        // Local id 0 is the toolbar, and ids 1 and 2 are the ones registered in executeBindings;
        // each maps to its own bit in the flag word.
        switch (localFieldId) {
            case 0 :
                return onChangeField(0x1L, fieldId);
            case 1 :
                return onChangeField(0x2L, fieldId);
            case 2 :
                return onChangeField(0x4L, fieldId);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLanguageStrGet = null;
        java.lang.String viewModelVersionStrGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelLanguageStr = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelVersionStr = null;
        // The view model is read into a local once, so both blocks use the same instance for the
        // whole pass.
        com.wl.earbuds.ui.about.AboutViewModel viewModel = mViewModel;

        // 0x36 is languageStr 0x2 and versionStr 0x4 plus viewModel 0x10 and full invalidation
        // 0x20.
        if ((dirtyFlags & 0x36L) != 0) {

            // Example: a languageStr change sets only 0x2. Since 0x2 & 0x32 is nonzero, the
            // language is re-read; since 0x2 & 0x34 is zero, the version block is skipped, and the
            // listener block is skipped too.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        viewModelLanguageStr = viewModel.getLanguageStr();
                    }
                    // Re-registering local id 1 moves the change observer to the current field, or
                    // drops it when the view model or field is null, so the old field of a
                    // replaced view model stops triggering rebinds.
                    updateRegistration(1, viewModelLanguageStr);
                    if (viewModelLanguageStr != null) {
                        // When the view model or field is null, the string stays null and is
                        // passed that way to setText below.
                        viewModelLanguageStrGet = viewModelLanguageStr.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        viewModelVersionStr = viewModel.getVersionStr();
                    }
                    updateRegistration(2, viewModelVersionStr);
                    if (viewModelVersionStr != null) {
                        viewModelVersionStrGet = viewModelVersionStr.get();
                    }
            }
        }
        // The listeners are attached only after a full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            // The wrappers are final and look up the handler only when clicked, so attaching them
            // on a full pass is enough.
            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.mboundView1, (android.view.View.OnClickListener)mCallback4);
            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.mboundView2, (android.view.View.OnClickListener)mCallback5);
            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clSelectVoice, (android.view.View.OnClickListener)mCallback6);
            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clRecovery, (android.view.View.OnClickListener)mCallback7);
            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.mboundView6, (android.view.View.OnClickListener)mCallback8);
        }
        // Each text write uses the same mask as its read, so a TextView is set only when its
        // string was re-read in this pass.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelLanguageStrGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, viewModelVersionStrGet);
        }
        // The toolbar's own bindings run last, in the same pass.
        executeBindingsOn(toolbar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids: 1 user agreement, 2 privacy policy, 3 voice, 4 recovery, 5 app version.
        com.wl.earbuds.ui.about.AboutFragment.ProxyClick click = mClick;
        // mClick is copied to a local once, so the null check and the call use the same handler
        // even if setClick runs in between. An id outside 1 to 5 matches no case and does nothing.
        if (click == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                click.goUserProtocol();
                break;
            }
            case 2: {
                click.goPrivacyPolice();
                break;
            }
            case 3: {
                click.goVoice();
                break;
            }
            case 4: {
                click.recovery();
                break;
            }
            case 5: {
                click.goAppVersion();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.languageStr
        flag 2 (0x4L): viewModel.versionStr
        flag 3 (0x8L): click
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
