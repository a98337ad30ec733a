package com.wl.earbuds.ui.device

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.core.ParsedDevice
import com.wl.earbuds.data.model.entity.ProductSpecBean
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentSelectDeviceBinding
import com.wl.earbuds.ui.adapter.EarbudsDeviceAdapter
import com.wl.earbuds.utils.ext.initClose
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.appContext

/**
 * Lists the devices the scan found. A tap marks the row as connecting and connects the device
 * through ConnectManager; DeviceScanActivity follows the connection from there.
 */
class SelectDeviceFragment : BaseFragment<SelectDeviceViewModel, FragmentSelectDeviceBinding>() {

    private val mConnectManager = ConnectManager.getInstance(appContext)

    private val mDeviceAdapter by lazy {
        EarbudsDeviceAdapter(mutableListOf()).apply {
            setOnItemClickListener { _, _, position ->
                targetDevice = data[position]
                mConnectManager.connectDevice(data[position])
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.title_select_device)) {
            activity?.onBackPressed()
        }
        mDatabind.rvItem.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mDeviceAdapter
        }
    }

    override fun createObserver() {
        mViewModel.deviceSpec.observe(viewLifecycleOwner, this::onProductSpec)
    }

    /**
     * The first list arrives before the view exists; its product images are asked for here.
     */
    override fun initData() {
        mViewModel.getProductSpec(mDeviceAdapter.data.map { it.type })
    }

    fun updateDevice(devices: List<ParsedDevice>) {
        // The adapter keeps its own copy; the manager's list is cleared when a new scan starts.
        mDeviceAdapter.setList(devices)
        if (view != null) {
            mViewModel.getProductSpec(devices.map { it.type })
        }
    }

    /**
     * Only successful responses are kept.
     */
    private fun onProductSpec(map: HashMap<String, ResponseUiState<ProductSpecBean>>) {
        val productSpecs = HashMap<String?, ProductSpecBean>()
        map.entries.forEach {
            if (it.value.isSuccess) {
                productSpecs[it.key] = it.value.data!!
            }
        }
        mDeviceAdapter.productSpecs = productSpecs
        mDeviceAdapter.notifyDataSetChanged()
    }
}
