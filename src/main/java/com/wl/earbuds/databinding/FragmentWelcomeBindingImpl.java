/*
 * Keeps one view's visibility in step with an ObservableInt on WelcomeViewModel. Setting the view
 * model or changing that field sets a dirty bit and requests a rebind, and executeBindings later
 * reads the current value and applies it. The dirty bits are guarded by the binding's own lock.
 * The listener on the ObservableInt is re-registered on every pass, so it follows a replaced
 * field.
 */
package com.wl.earbuds.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.BR;
import com.wl.earbuds.R;

/**
 * Binds the consent block's visibility (slot 1) to viewModel.protocolVisibility. The agreement
 * text and the two buttons are found by id and driven by WelcomeFragment.
 */
public class FragmentWelcomeBindingImpl extends FragmentWelcomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 are found by id; slots 0 and 1, the root and the consent block, are found
        // by their binding tags.
        sViewsWithIds.put(R.id.tv_protocol, 2);
        sViewsWithIds.put(R.id.btn_reject, 3);
        sViewsWithIds.put(R.id.btn_agree, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 5-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: 0 is viewModel.protocolVisibility.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag after mapping removes the marker the view was found by.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame already shows the stored visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.wl.earbuds.ui.home.WelcomeViewModel) variable);
        }
        else {
            // An unknown variable id returns false, so the caller sees that this layout does not
            // declare it.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.wl.earbuds.ui.home.WelcomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProtocolVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProtocolVisibility(androidx.databinding.ObservableInt ViewModelProtocolVisibility, int fieldId) {
        // ObservableInt.set notifies with BR._all, which is what marks flag 0 dirty; any other
        // field id is ignored.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a change arriving mid-pass sets new
            // bits for a later pass instead of being lost.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt viewModelProtocolVisibility = null;
        int viewModelProtocolVisibilityGet = 0;
        com.wl.earbuds.ui.home.WelcomeViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.protocolVisibility
                    viewModelProtocolVisibility = viewModel.getProtocolVisibility();
                }
                // Moves slot 0's listener onto the current ObservableInt, or drops it when that is
                // null, so a swapped view model stops driving this view.
                updateRegistration(0, viewModelProtocolVisibility);


                if (viewModelProtocolVisibility != null) {
                    // read viewModel.protocolVisibility.get()
                    viewModelProtocolVisibilityGet = viewModelProtocolVisibility.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null view model or field the value stays 0, View.VISIBLE, so the block shows;
            // a field set to 8 hides it with View.GONE.
            this.mboundView1.setVisibility(viewModelProtocolVisibilityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.protocolVisibility
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
