// Stand-in for the LottieAlertDialog library (not served by any registry here): a plain dialog with
// the title, the description and a button for each text given. A click calls that button's
// listener with the dialog; dismissing is left to the listener.
package com.labters.lottiealertdialoglibrary

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

enum class DialogTypes { TYPE_LOADING, TYPE_SUCCESS, TYPE_WARNING }

interface ClickListener {
    fun onClick(dialog: LottieAlertDialog)
}

class LottieAlertDialog private constructor(context: Context, builder: Builder) : Dialog(context) {

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        for (text in listOf(builder.title, builder.description)) {
            if (text != null) layout.addView(TextView(context).also { it.text = text })
        }
        for ((text, listener) in listOf(
            builder.positiveText to builder.positiveListener,
            builder.negativeText to builder.negativeListener,
            builder.noneText to builder.noneListener
        )) {
            if (text != null) layout.addView(Button(context).also {
                it.text = text
                it.setOnClickListener { listener?.onClick(this) }
            })
        }
        setContentView(layout)
    }

    /**
     * type is stored but the dialog never uses it, whereas the library shows a Lottie animation
     * chosen by the dialog type.
     */
    class Builder(val context: Context, val type: DialogTypes) {
        var title: String? = null
        var description: String? = null
        var positiveText: String? = null
        var negativeText: String? = null
        var noneText: String? = null
        var positiveListener: ClickListener? = null
        var negativeListener: ClickListener? = null
        var noneListener: ClickListener? = null

        fun setTitle(title: String) = apply { this.title = title }
        fun setDescription(description: String) = apply { this.description = description }
        fun setPositiveText(text: String) = apply { positiveText = text }
        fun setNegativeText(text: String) = apply { negativeText = text }
        fun setNoneText(text: String) = apply { noneText = text }
        fun setPositiveListener(listener: ClickListener) = apply { positiveListener = listener }
        fun setNegativeListener(listener: ClickListener) = apply { negativeListener = listener }
        fun setNoneListener(listener: ClickListener) = apply { noneListener = listener }
        fun build() = LottieAlertDialog(context, this)
    }
}
