// Stand-in for the CounterFab library (not served by any registry here): a FloatingActionButton
// that counts increase() calls and draws the count on the button.
package com.andremion.counterfab

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

class CounterFab(context: Context, attrs: AttributeSet?) : FloatingActionButton(context, attrs) {
    var count = 0
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.WHITE
        it.textAlign = Paint.Align.CENTER
        it.textSize = 18f * resources.displayMetrics.density
    }

    fun increase() {
        count++
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText(count.toString(), width / 2f, height / 2f + paint.textSize / 3f, paint)
    }
}
