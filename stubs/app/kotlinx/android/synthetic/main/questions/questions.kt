// Stand-in for the synthetic view properties that Kotlin Android Extensions (a Gradle-only
// compiler plugin) generates for layout/questions.xml: each finds its view by id.
package kotlinx.android.synthetic.main.questions

import android.app.Activity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.andremion.counterfab.CounterFab
import com.pelrevex.highschoolexamprep.R

val Activity.toolbar_top: Toolbar get() = findViewById(R.id.toolbar_top)
val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
val Activity.lltime: LinearLayout get() = findViewById(R.id.lltime)
val Activity.total_time: TextView get() = findViewById(R.id.total_time)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
val Activity.recycler_question: RecyclerView get() = findViewById(R.id.recycler_question)
val Activity.counter_fab: CounterFab get() = findViewById(R.id.counter_fab)
