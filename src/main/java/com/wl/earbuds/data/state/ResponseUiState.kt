package com.wl.earbuds.data.state

/**
 * The outcome of one server request; data is set only on success.
 */
data class ResponseUiState<T>(val isSuccess: Boolean, val data: T? = null)
