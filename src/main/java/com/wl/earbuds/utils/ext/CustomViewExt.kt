/*
 * Extension helpers that set up Android views in one call each. RecyclerView, ViewPager2 and
 * BottomNavigationView get their adapters or listeners, toolbars get their title and buttons, and
 * a BRVAH adapter gets its animation. Most return the receiver so calls can be chained. The
 * toolbar helpers look up children by id, so the toolbar must contain tv_title and iv_back, plus
 * iv_more for the menu variant.
 */
package com.wl.earbuds.utils.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.ConfigUtils
import com.wl.earbuds.ui.about.AboutFragment
import com.wl.earbuds.ui.earbuds.EarbudsFragment
import com.wl.earbuds.ui.gestures.GesturesFragment
import me.hgj.jetpackmvvm.ext.view.gone

/**
 * 初始化RecyclerView
 */
fun RecyclerView.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): RecyclerView {
    this.apply {

        layoutManager = layoutManger

        //设置Adapter
        adapter = bindAdapter
        // When isScroll is false, the list stays out of its parent's nested scrolling.
        isNestedScrollingEnabled = isScroll
    }
    return this
}

fun Context.getStatusBarHeight(): Int {
    var result = 0
    // Looks up the platform's status_bar_height dimen by name. getIdentifier returns 0 when no
    // such resource exists, and then the app's own dimen_25 is used instead.
    val resourceId: Int =
        getResources().getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelOffset(resourceId);
    }else {
        result = resources.getDimensionPixelOffset(R.dimen.dimen_25);
    }

    return result
}


/**
 * Toolbar初始化Close样式
 * @param titleStr String 标题文字,默认为空
 * @param enableBack Boolean 是否开启返回键处理,默认为true
 * @param onBack: (Toolbar) -> Unit 返回键处理
 */
fun Toolbar.initClose(
    titleStr: String = "",
    enableBack: Boolean = true,
    onBack: (Toolbar) -> Unit
): Toolbar {
    findViewById<TextView>(R.id.tv_title).text = titleStr
    if (enableBack)
        // With back enabled, tapping the back view calls onBack with this toolbar. Otherwise the
        // back view is hidden with gone, so it takes no space.
        findViewById<View>(R.id.iv_back).click { onBack(this) }
    else
        findViewById<View>(R.id.iv_back).gone()
    return this
}

/**
 * Toolbar初始化CloseWithMenu(三个点菜单)样式
 * @param titleStr String 标题文字,默认为空
 * @param onBack: (Toolbar) -> Unit 返回键处理
 * @param onMore: (View) -> Unit 更多菜单点击事件
 */
fun Toolbar.initCloseWithMenu(
    titleStr: String = "",
    onBack: (Toolbar) -> Unit,
    onMore: (View) -> Unit
): Toolbar {
    findViewById<TextView>(R.id.tv_title).text = titleStr
    findViewById<View>(R.id.iv_back).click { onBack(this) }
    // When settings are off, the menu view keeps the visibility from the layout and onMore is
    // never wired.
    if (!ConfigUtils.settingsEnable) return this
    findViewById<View>(R.id.iv_more).apply {
        visibility = View.VISIBLE
        click { onMore(it) }
    }
    return this
}

fun Toolbar.updateTitle(titleStr: String): Toolbar {
    findViewById<TextView>(R.id.tv_title).text = titleStr
    return this
}


/**
 * BRVAH
 */
fun BaseQuickAdapter<*, *>.setAdapterAnimation(mode: Int) {
    // Mode 0 turns animation off. Any other mode n picks AnimationType entry n-1, so mode 1
    // selects the first type. A negative mode, or one above the number of types, throws
    // ArrayIndexOutOfBoundsException.
    if (mode == 0)
        this.animationEnable = false
    else {
        this.animationEnable = true
        this.setAnimationWithDefault(
            BaseQuickAdapter.AnimationType.values()[mode - 1]
        )
    }
}

/**
 * ViewPager2
 */
fun ViewPager2.init(
    fragment: Fragment,
    fragments: ArrayList<Fragment>,
    isUserInputEnabled: Boolean = true
): ViewPager2 {
    this.apply {
        this.isUserInputEnabled = isUserInputEnabled
        // The adapter hands back the instances held in fragments instead of creating new ones, and
        // it reads the list size each time it is asked.
        adapter = object : FragmentStateAdapter(fragment) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
    }
    return this
}

/**
 * init一个适用于主界面功能Fragment的ViewPager
 */
fun ViewPager2.initMain(fragment: Fragment): ViewPager2 {
    this.mlog("initMain")
    this.apply {
        // Swiping is off, so pages change only through code. A limit of 3 keeps all three pages
        // alive.
        this.isUserInputEnabled = false
        this.offscreenPageLimit = 3
        adapter = object : FragmentStateAdapter(fragment) {
            override fun createFragment(position: Int): Fragment {
                // With a count of 3, only positions 0 to 2 are requested, and the else branch
                // makes the when exhaustive.
                return when (position) {
                    0 -> EarbudsFragment.newInstance()
                    1 -> GesturesFragment.newInstance()
                    2 -> AboutFragment.newInstance()
                    else -> EarbudsFragment.newInstance()
                }
            }

            override fun getItemCount(): Int = 3
        }
    }
    return this
}

/**
 * 去除BottomNavigationView的长按Toast提示
 */
fun BottomNavigationView.clearToast(ids: List<Int>) {

    // Treats the first child as the item container and pairs ids by index, so ids[i] must be
    // inside the i-th item view. Returning true consumes the long press.
    val bnv: ViewGroup = getChildAt(0) as ViewGroup
    ids.forEachIndexed { i, id ->
        bnv.getChildAt(i).findViewById<View>(id)
            .setOnLongClickListener { true }
    }
}


/**
 * init BottomNavigationView
 */
fun BottomNavigationView.init(navigationItemSelectedAction: (menuItemId: Int) -> Unit): BottomNavigationView {
    // Returning true marks each tapped item as selected after the action runs.
    this.setOnItemSelectedListener {
        navigationItemSelectedAction(it.itemId)
        true
    }
    return this
}

/**
 * 隐藏软键盘
 */
fun hideSoftKeyboard(activity: Activity?) {
    // A null activity, or one with no focused view, leaves the keyboard as it is. HIDE_NOT_ALWAYS
    // does not hide a keyboard that was shown with SHOW_FORCED.
    val view = activity?.currentFocus
    if (view != null) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
