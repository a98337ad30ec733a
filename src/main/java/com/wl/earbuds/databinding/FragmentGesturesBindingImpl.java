/*
 * Keeps two radio buttons on the gestures screen in two-way sync with the view model's leftChecked
 * and rightChecked fields, and attaches the ProxyClick's check-change listeners to them. Setters
 * and field observers set bits in mDirtyFlags under the object lock. executeBindings takes those
 * bits, re-reads only the values they cover and pushes them to the views. When the user toggles a
 * button, the inverse listeners write the new state back into the view model field, which in turn
 * marks that field dirty for the next pass.
 */
package com.wl.earbuds.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.BR;

public class FragmentGesturesBindingImpl extends com.wl.earbuds.databinding.FragmentGesturesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven view slots: the include_toolbar layout inside the root (slot 0) binds into slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {3},
            new int[] {com.wl.earbuds.R.layout.include_toolbar});
        // Views with ids but no expressions take slots 4 to 6; the radio buttons in slots 1 and 2
        // are found by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.wl.earbuds.R.id.iv_earbuds_left, 4);
        sViewsWithIds.put(com.wl.earbuds.R.id.iv_earbuds_right, 5);
        sViewsWithIds.put(com.wl.earbuds.R.id.rv_item, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener rbLeftandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when rbLeft's checked state changes and copies it into viewmodel.leftChecked. If
        // the view model or its field is null, the change is dropped.
        @Override
        public void onChange() {
            // Inverse of viewmodel.leftChecked.get()
            //         is viewmodel.leftChecked.set((Boolean) callbackArg_0)
            boolean callbackArg0 = rbLeft.isChecked();
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.leftChecked.set((Boolean) callbackArg_0)
            boolean viewmodelLeftCheckedSetCallbackArg0 = false;
            // viewmodel
            com.wl.earbuds.ui.gestures.GesturesViewModel viewmodel = mViewmodel;
            // viewmodel.leftChecked
            me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewmodelLeftChecked = null;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelLeftChecked = viewmodel.getLeftChecked();

                viewmodelLeftCheckedSetCallbackArg0 = (viewmodelLeftChecked) != (null);
                if (viewmodelLeftCheckedSetCallbackArg0) {
                    // Setting the field notifies its observer, so onChangeViewmodelLeftChecked
                    // sets bit 0x1 and the next pass writes the same value back. setChecked leaves
                    // the button alone when its state already matches, which ends the loop.
                    viewmodelLeftChecked.set(((boolean) (callbackArg0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener rbRightandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same write-back for rbRight into viewmodel.rightChecked, observed through slot 2 and bit
        // 0x4.
        @Override
        public void onChange() {
            // Inverse of viewmodel.rightChecked.get()
            //         is viewmodel.rightChecked.set((Boolean) callbackArg_0)
            boolean callbackArg0 = rbRight.isChecked();
            // viewmodel
            com.wl.earbuds.ui.gestures.GesturesViewModel viewmodel = mViewmodel;
            // viewmodel.rightChecked.set((Boolean) callbackArg_0)
            boolean viewmodelRightCheckedSetCallbackArg0 = false;
            // viewmodel.rightChecked
            me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewmodelRightChecked = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelRightChecked = viewmodel.getRightChecked();

                viewmodelRightCheckedSetCallbackArg0 = (viewmodelRightChecked) != (null);
                if (viewmodelRightCheckedSetCallbackArg0) {
                    viewmodelRightChecked.set(((boolean) (callbackArg0)));
                }
            }
        }
    };

    public FragmentGesturesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentGesturesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 for leftChecked, 1 for the toolbar and 2 for rightChecked,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.rbLeft.setTag(null);
        this.rbRight.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Sets the full-rebind bit 0x20 so the first pass reads both values and installs all
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x20 alone; every mask in executeBindings includes 0x20, so a full pass
                // runs every branch anyway.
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
        // Pending work in the included toolbar counts too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // False tells the caller that the id is not a variable of this layout.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.wl.earbuds.ui.gestures.GesturesFragment.ProxyClick) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.wl.earbuds.ui.gestures.GesturesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.wl.earbuds.ui.gestures.GesturesFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x8 drives only the listener branch, so a new click handler re-installs listeners
            // without re-reading the checked values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable com.wl.earbuds.ui.gestures.GesturesViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x10 is in both value masks, 0x31 and 0x34, so a new view model re-reads and
            // re-observes both fields. It is not in 0x28, so the listeners stay as they are.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 2 are the slots passed to updateRegistration for the two checked fields, and
        // id 1 is the toolbar.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelLeftChecked((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
            case 2 :
                return onChangeViewmodelRightChecked((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelLeftChecked(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewmodelLeftChecked, int fieldId) {
        // Only a notice with BR._all marks the left value dirty (bit 0x1); any other property id
        // returns false and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.wl.earbuds.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 covers only the right value, so rbLeft is not touched on the next pass.
     */
    private boolean onChangeViewmodelRightChecked(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewmodelRightChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared in one locked step, so bits set during this pass wait for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean safeUnboxViewmodelLeftCheckedGet = false;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewmodelLeftChecked = null;
        java.lang.Boolean viewmodelLeftCheckedGet = null;
        java.lang.Boolean viewmodelRightCheckedGet = null;
        boolean safeUnboxViewmodelRightCheckedGet = false;
        com.wl.earbuds.ui.gestures.GesturesFragment.ProxyClick click = mClick;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewmodelRightChecked = null;
        android.widget.CompoundButton.OnCheckedChangeListener clickOnRightCheckChange = null;
        com.wl.earbuds.ui.gestures.GesturesViewModel viewmodel = mViewmodel;
        android.widget.CompoundButton.OnCheckedChangeListener clickOnLeftCheckChange = null;

        // 0x28 is click (0x8) or full rebind (0x20). With a null click, both listeners stay null,
        // leaving only the write-back listeners installed.
        if ((dirtyFlags & 0x28L) != 0) {

                if (click != null) {
                    // read click::onRightCheckChange
                    clickOnRightCheckChange = click.getOnRightCheckChange();
                    // read click::onLeftCheckChange
                    clickOnLeftCheckChange = click.getOnLeftCheckChange();
                }
        }
        // 0x35 joins every bit that can change either checked value; the two inner masks then
        // split it by side.
        if ((dirtyFlags & 0x35L) != 0) {


            // 0x31 is left field, view model or full rebind. For example, bit 0x1 alone matches
            // 0x31 but not 0x34, so only rbLeft is re-read.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.leftChecked
                        viewmodelLeftChecked = viewmodel.getLeftChecked();
                    }
                    // Observes the current field in slot 0 so its changes reach onFieldChange;
                    // when the view model or field is null, no field is observed in that slot.
                    updateRegistration(0, viewmodelLeftChecked);


                    if (viewmodelLeftChecked != null) {
                        // read viewmodel.leftChecked.get()
                        viewmodelLeftCheckedGet = viewmodelLeftChecked.get();
                    }
                    // a missing value counts as unchecked
                    safeUnboxViewmodelLeftCheckedGet = ViewDataBinding.safeUnbox(viewmodelLeftCheckedGet);
            }
            // 0x34 is right field, view model or full rebind.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.rightChecked
                        viewmodelRightChecked = viewmodel.getRightChecked();
                    }
                    // Same observation for the right field, in slot 2.
                    updateRegistration(2, viewmodelRightChecked);


                    if (viewmodelRightChecked != null) {
                        // read viewmodel.rightChecked.get()
                        viewmodelRightCheckedGet = viewmodelRightChecked.get();
                    }
                    safeUnboxViewmodelRightCheckedGet = ViewDataBinding.safeUnbox(viewmodelRightCheckedGet);
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbLeft, safeUnboxViewmodelLeftCheckedGet);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Each button gets one check listener that calls both the ProxyClick listener, if any,
            // and the write-back listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbLeft, clickOnLeftCheckChange, rbLeftandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbRight, clickOnRightCheckChange, rbRightandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbRight, safeUnboxViewmodelRightCheckedGet);
        }
        // The toolbar's own bindings run on every pass, whatever bits were set.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.leftChecked
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): viewmodel.rightChecked
        flag 3 (0x8L): click
        flag 4 (0x10L): viewmodel
        flag 5 (0x20L): null
    flag mapping end*/
}
