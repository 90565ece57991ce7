/*
 * Pairs a subject's display title with a drawable image, both read-only.
 */
package com.pelrevex.highschoolexamprep.entity

import android.graphics.drawable.Drawable

class Subject(val title: String, val image: Drawable)
