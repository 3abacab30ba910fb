/*
 * Test screen that sends item-info requests through the thor builder, either one at a time or as a
 * sequential batch, and lets the user cancel them. A single request returns a Job that is kept in
 * jobs. Each batch step awaits a Deferred that is kept in deferreds. Both start buttons call
 * cancelAll before starting new work, and the cancel button calls it with a toast message. Success
 * and failure lines are appended to the text view.
 */
package com.fenvolin.jalbelor.wdkot

import android.os.Bundle
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.wdkot.core.thor
import com.fenvolin.jalbelor.wdkot.core.wdToast
import com.fenvolin.jalbelor.wdkot.core.wdSmartMessage
import com.fenvolin.jalbelor.wdkot.scope.MainScoped
import kotlinx.android.synthetic.main.activity_thor_test.*
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

class WKThorTestActivity : BaseCompatActivity(), MainScoped {

    /**
     * Holds the Jobs returned by request(). Only cancelAll cancels and empties it.
     */
    private val jobs = mutableListOf<Job>()
    /**
     * Each batch step's Deferred is kept here so cancelAll can cancel the one still in flight.
     */
    private val deferreds = mutableListOf<Deferred<String>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thor_test)

        button_left.setOnClickListener {
            text.text = ""
            progress.max = 1
            progress.progress = 0
            cancelAll()
            jobs.add(request())
            cancel.isEnabled = true
        }

        button_right.setOnClickListener {
            // Blank or non-numeric input falls back to 30, and "  5 " gives 5. Zero or a negative
            // number gives an empty range, so the batch finishes at once with the completion
            // toast.
            val count = edit.text.trim().toString().toIntOrNull() ?: 30
            text.text = ""
            progress.max = count
            progress.progress = 0
            cancelAll()
            cancel.isEnabled = true
            requestBatch(count)
        }

        cancel.setOnClickListener {
            cancelAll("全部请求已取消")
        }


    }

    /**
     * If finallyBlock is given, it runs in the finally_ callback after hideLoading.
     */
    private fun request(finallyBlock: (() -> Unit)? = null): Job {
        showLoading()
        return thor()
            .channel("wditem/item.getInfo/1.0")
            .params(mapOf("itemID" to "3311939428"))
            .WDResponseHandler<String>()
            .apply { resultClazz = String::class.java }
            .success {
                // Reads the current text and appends to it, so earlier results stay visible.
                val s = text.text
                logger.d("-----*** success:\n$it")
                text.text = "$s\nsuccess ${System.currentTimeMillis()}"
            }
            .fail {
                val s = text.text
                logger.d("-----*** fail:\n${it.wdSmartMessage()}")
                text.text = "$s\nfail ${System.currentTimeMillis()}\n\t${it.wdSmartMessage()}"
            }
            .finally_ {
                hideLoading()
                finallyBlock?.invoke()
            }
            .request()
    }

    private fun requestBatch(max: Int) {
        // The map step suspends in requestSync, so request n+1 starts only after request n's
        // Deferred finishes. The progress bar shows the index being requested.
        mainScope.launch {
            (1..max).asFlow()
                .map {
                    progress.progress = it
                    logger.d("-----*** requestBatch progress $it")
                    "$it\n\t${requestSync()}"
                }.onCompletion {
                    // A cancelled or failed batch has not completed all its requests.
                    if (it == null) wdToast("全部请求完成！共${max}个")
                }.catch {
                    // The failed request's fail block has already shown the error.
                }.collect {
                    text.text = "${text.text}\n$it"
                }
        }
    }

    private suspend fun requestSync(): String {
        showLoading()
        val deferred = thor()
            .channel("wditem/item.getInfo/1.0")
            .params(mapOf("itemID" to "3311939428"))
            .WDResponseHandler<String>()
            .apply { resultClazz = String::class.java }
            .fail {
                text.text = "${text.text}\nfail $-${System.currentTimeMillis()}\n\t${it.wdSmartMessage()}"
            }
            .finally_ {
                hideLoading()
            }
            .requestASync()
        // Stored before awaiting so cancelAll can reach it while this coroutine is suspended.
        // Cancelling it makes await throw CancellationException.
        deferreds.add(deferred)
        return deferred.await()
    }

    /**
     * The start buttons pass no message, so they cancel silently. Either way the cancel button is
     * disabled until new work re-enables it.
     */
    private fun cancelAll(msg: String = "") {
        jobs.forEach { job -> job.cancel() }
        jobs.clear()
        deferreds.forEach { deferred -> deferred.cancel() }
        deferreds.clear()
        cancel.isEnabled = false
        if (msg.isNotEmpty()) wdToast(msg)
    }


}
