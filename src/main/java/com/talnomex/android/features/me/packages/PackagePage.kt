package com.talnomex.android.features.me.packages

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment2
import app.packages.detail.RealRefreshWorker
import com.google.gson.JsonElement
import kotlinx.coroutines.launch
import pub.fury.lib.meta.Failure

/** The user's package: loaded when the page is made. */
class PackagePage : BaseFragment2() {

    val viewModel: VM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.refresh()
    }

    /** The package's items ([detail]) and the last load's failure (null after a success). */
    class VM : ViewModel() {
        val detail = MutableLiveData<JsonElement?>()
        val failure = MutableLiveData<Failure?>()

        fun refresh() {
            viewModelScope.launch { RealRefreshWorker(this@VM).invokeSuspend() }
        }
    }
}
