/*
 * Connects the activity_content layout to its click variable and its included toolbar. The
 * constructor maps the root's views into four slots, then invalidateAll marks everything dirty and
 * requests a rebind. setClick and toolbar changes set further dirty bits, and executeBindings
 * takes and clears the bits under a lock. On a full invalidation it attaches the withdraw button's
 * click listener; it rebinds the toolbar on every pass. A button click goes through mCallback1
 * into _internalCallbackOnClick, which reads the click variable at that moment.
 */
package com.wl.earbuds.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.BR;
import com.wl.earbuds.R;
import com.wl.earbuds.ui.web.ContentActivity;

/**
 * Implements the listener so the withdraw button's click wrapper calls back into
 * _internalCallbackOnClick.
 */
public class ActivityContentBindingImpl extends ActivityContentBinding implements com.wl.earbuds.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 the withdraw button, 2 the toolbar include and 3 the WebView.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {2},
            new int[] {R.layout.include_toolbar});
        // The WebView has no binding expression, so it is found by its id; the button is found
        // through its binding tag, which the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webview, 3);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * One listener object with source id 1, made once in the constructor and reused on each full
     * rebind.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        ContentActivity.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click != null
        clickJavaLangObjectNull = (click) != (null);
        // With no handler set, the click is ignored.
        if (clickJavaLangObjectNull) {


            click.onWithDraw();
        }
    }

    public ActivityContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 must match the slot count given to sIncludes; mapBindings fills bindings[0] to
        // bindings[3].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 observed field: field 0 is the toolbar binding, handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        this.btnWithdraw.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of the toolbar binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback1 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x4, so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 already covers all the work a full pass does.
                mDirtyFlags = 0x4L;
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
        // Pending work in the included toolbar counts as pending here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is accepted; a value that is not a ProxyClick throws ClassCastException on
        // the cast, and any other id returns false.
        if (BR.click == variableId) {
            setClick((ContentActivity.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable ContentActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // The listener reads mClick at click time, so no view update is needed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar uses the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar include; any other id returns false.
                return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.wl.earbuds.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        // Only a change to all of the toolbar's fields marks it dirty; a single-field change
        // returns false.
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
            // Taking and clearing the bits under the lock means changes made during this pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x4, so the listener is attached once per full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.btnWithdraw, (android.view.View.OnClickListener)mCallback1);
        }
        // The toolbar binding runs on every pass, whatever bits were set.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
