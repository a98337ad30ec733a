/*
 * Wires the find-earbuds screen's view tree into typed fields, forwards taps on the two ring views
 * to the bound ProxyClick, and keeps the included toolbar binding in step. Setters and field
 * observers set bits in mDirtyFlags under the object lock, and executeBindings later takes and
 * clears them in one step and does only the work those bits call for.
 */
package com.wl.earbuds.databinding;

import android.view.View;

import com.wl.earbuds.BR;

public class FragmentFindEarbudsBindingImpl extends FragmentFindEarbudsBinding implements com.wl.earbuds.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine view slots in all: the root (slot 0) contains the include_toolbar layout, whose
        // binding lands in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {3},
            new int[] {com.wl.earbuds.R.layout.include_toolbar});
        // Views with ids but no bound expressions take fixed slots 4 to 8. The ring views in slots
        // 1 and 2 are absent here and are found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.wl.earbuds.R.id.ic_warnings, 4);
        sViewsWithIds.put(com.wl.earbuds.R.id.iv_earbuds_left, 5);
        sViewsWithIds.put(com.wl.earbuds.R.id.iv_earbuds_right, 6);
        sViewsWithIds.put(com.wl.earbuds.R.id.cl_hint, 7);
        sViewsWithIds.put(com.wl.earbuds.R.id.tv_find_earbuds_hint, 8);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    // listeners
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback10;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback9;

    public FragmentFindEarbudsBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFindEarbudsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, and onFieldChange treats field id 0 as the
        // toolbar.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.wl.earbuds.weight.RingPlayView) bindings[1]
            , (com.wl.earbuds.weight.RingPlayView) bindings[2]
            , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.rpvLeft.setTag(null);
        this.rpvRight.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback10 = new com.wl.earbuds.generated.callback.OnClickListener(this, 2);
        // Both listeners are built once. Their ids tell _internalCallbackOnClick which side was
        // tapped: id 1 (mCallback9) is left and id 2 (mCallback10) is right.
        mCallback9 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; assigning it rather than OR-ing it drops any other
                // pending bits, since everything is rebound anyway.
                mDirtyFlags = 0x8L;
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
        // Pending work in the included toolbar also counts, even when this binding has no dirty
        // bits.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.wl.earbuds.ui.find.FindEarbudsFragment.ProxyClick) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.wl.earbuds.ui.find.FindViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@androidx.annotation.Nullable com.wl.earbuds.ui.find.FindEarbudsFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // executeBindings checks only 0x8, so this bit alone starts a pass that attaches
            // nothing new.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    public void setViewModel(@androidx.annotation.Nullable com.wl.earbuds.ui.find.FindViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.wl.earbuds.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        // Only a change of all the toolbar's properties marks it dirty; any other property id
        // returns false and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so bits set while binding runs are kept
        // for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wl.earbuds.ui.find.FindEarbudsFragment.ProxyClick mClick = this.mClick;

        // Listeners go on only during a full rebind, for example the first pass after the
        // constructor's invalidateAll sets 0x8.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rpvLeft.setOnClickListener(mCallback9);
            this.rpvRight.setOnClickListener(mCallback10);
        }
        executeBindingsOn(toolbar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // click
        com.wl.earbuds.ui.find.FindEarbudsFragment.ProxyClick click = mClick;
        // mClick is read at tap time, so a handler swapped in by setClick takes effect without
        // re-attaching listeners. With no handler set, the tap is ignored.
        boolean clickClick = false;

        switch(sourceId) {
            case 1: {
                // click != null
                clickClick = (click) != (null);
                if (clickClick) {
                    click.clickLeft();
                }
                break;
            }
            case 2: {
                // click != null
                clickClick = (click) != (null);
                if (clickClick) {
                    click.clickRight();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
