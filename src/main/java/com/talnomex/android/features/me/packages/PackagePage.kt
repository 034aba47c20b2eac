/*
 * Shows the package page. The view model starts a load when the fragment is created. The view then
 * prints whatever JSON arrives in detail, or the failure's message, into a single text view.
 */
package com.talnomex.android.features.me.packages

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment2
import app.packages.detail.RealRefreshWorker
import com.talnomex.android.R
import com.google.gson.JsonElement
import kotlinx.coroutines.launch
import pub.fury.lib.meta.Failure

/** The user's package (route "packages"): loaded when the page is made; its items, or why they could not be. */
class PackagePage : BaseFragment2() {
    override val layoutId: Int get() = R.layout.page_packages

    val viewModel: VM by viewModels()

    /**
     * Runs on every creation of the fragment, recreation included. viewModels() keeps the same
     * view model across these, so the load can start again for it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.packagesBack).setOnClickListener { navigateBack() }
        val text = view.findViewById<TextView>(R.id.packageDetail)
        // A JSON object shows one line per entry, so {"a":1,"b":"x"} gives a: 1 and b: "x". Any
        // other element shows its JSON text, and a null value leaves the text as it was.
        viewModel.detail.observe(viewLifecycleOwner) { d ->
            if (d != null) text.text = if (d.isJsonObject) d.asJsonObject.entrySet().joinToString("\n") { (k, v) -> "$k: $v" } else d.toString()
        }
        viewModel.failure.observe(viewLifecycleOwner) { f -> if (f != null) text.text = f.message }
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
