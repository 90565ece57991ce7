// Stand-in for the synthetic view properties that Kotlin Android Extensions (a Gradle-only
// compiler plugin) generates for layout/activity_main.xml: each finds its view by id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.pelrevex.highschoolexamprep.R

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
