/*
 * Shared helpers for the Robolectric tests. startExam enters an exam the way a subject row does,
 * and idleUntil waits for work from other threads by idling the main looper. The other helpers
 * walk a view tree for its texts and reach list rows and dialog buttons.
 */
package com.pelrevex.highschoolexamprep

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belsaza.omde.examlist.mainexam.QuestionsActivity
import com.labters.lottiealertdialoglibrary.LottieAlertDialog
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the main looper until [done] holds; the questions arrive from another thread. */
fun idleUntil(done: () -> Boolean) {
    // 500 tries with a 10 ms sleep give roughly five seconds before the test fails.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/**
 * Depth-first with the parent before its children, so texts come out in layout order.
 */
fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }

/**
 * The !! throws when the position has no view holder, for example when it is scrolled off screen.
 */
fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

/**
 * The cast fails if the newest dialog is of any other type.
 */
fun latestDialog(): LottieAlertDialog = ShadowDialog.getLatestDialog() as LottieAlertDialog

fun LottieAlertDialog.click(text: String) {
    // single() fails if no button, or more than one, has this text.
    views(window!!.decorView).filterIsInstance<Button>().single { it.text == text }.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Starts the exam from the subject list as a subject's row does, and waits for its questions. */
fun startExam(subject: String, loaded: Boolean = true): QuestionsActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Goes through QuestionsActivity.start so the test uses whatever intent it builds, captured
    // from the shadow below.
    QuestionsActivity.start(main, subject)
    val intent = shadowOf(main).nextStartedActivity
    val activity = Robolectric.buildActivity(QuestionsActivity::class.java, intent).setup().get()
    // With loaded false there is no wait, for screens that show an error instead of questions.
    if (loaded) idleUntil { activity.findViewById<RecyclerView>(R.id.recycler_question).childCount > 0 }
    return activity
}
