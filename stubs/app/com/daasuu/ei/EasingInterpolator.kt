// Stand-in for the EasingInterpolator library (not served by any registry here): an Interpolator
// that follows the given easing curve.
package com.daasuu.ei

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

enum class Ease {
    ELASTIC_OUT, BOUNCE_IN;

    fun of(t: Float): Float = when (this) {
        ELASTIC_OUT -> if (t <= 0f || t >= 1f) t else 2f.pow(-10f * t) * sin((t - 0.075f) * 2f * PI.toFloat() / 0.3f) + 1f
        BOUNCE_IN -> 1f - bounceOut(1f - t)
    }

    private fun bounceOut(t: Float): Float = when {
        t < 1f / 2.75f -> 7.5625f * t * t
        t < 2f / 2.75f -> (t - 1.5f / 2.75f).let { 7.5625f * it * it + 0.75f }
        t < 2.5f / 2.75f -> (t - 2.25f / 2.75f).let { 7.5625f * it * it + 0.9375f }
        else -> (t - 2.625f / 2.75f).let { 7.5625f * it * it + 0.984375f }
    }
}

class EasingInterpolator(private val ease: Ease) : Interpolator {
    override fun getInterpolation(input: Float): Float = ease.of(input)
}
