/*
 * Drives the launcher screen in Robolectric. It checks that five subjects are listed with titles
 * and images in a fixed order. It also checks that tapping the first row starts QuestionsActivity
 * for physics, which shows the subject in capitals and a time of "20", then lists three questions
 * from the local server.
 */
package com.pelrevex.highschoolexamprep

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belsaza.omde.examlist.mainexam.QuestionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun launch(): RecyclerView {
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows appear only after the looper runs, so this polls until all five are laid out.
        idleUntil { list.childCount == 5 }
        return list
    }

    @Test
    fun launchListsTheFiveSubjects() {
        val list = launch()
        assertEquals(listOf("Physics", "Chemistry", "Biology", "Mathematics", "Accounting"),
            (0 until 5).map { list.row(it).findViewById<TextView>(R.id.tvSubjectName).text.toString() })
        assertNotNull(list.row(4).findViewById<ImageView>(R.id.ivSubject).drawable)
    }

    @Test
    fun tappingASubjectStartsItsExam() {
        launch().row(0).performClick()
        // Robolectric records started activities rather than launching them, so the intent is
        // taken from the application's shadow and built by hand.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(QuestionsActivity::class.java.name, intent.component!!.className)
        // Only create() runs here, so the toolbar texts are read before start and resume, ahead of
        // any timer update to total_time.
        val controller = Robolectric.buildActivity(QuestionsActivity::class.java, intent).create()
        val exam = controller.get()
        assertEquals("PHYSICS", exam.findViewById<TextView>(R.id.toolbar_title).text)
        assertEquals("20", exam.findViewById<TextView>(R.id.total_time).text)
        controller.start().resume().visible()
        val questions = exam.findViewById<RecyclerView>(R.id.recycler_question)
        // The questions arrive from another thread, so this polls until the adapter holds three.
        idleUntil { questions.adapter!!.itemCount == 3 }
        // Each row's texts come out in tree order: the question numbered from 1, then options
        // prefixed a. to d.
        assertEquals(listOf("1. What is the SI unit of force?", "a. Joule", "b. Newton", "c. Watt", "d. Pascal"),
            texts(questions.row(0)))
        assertEquals("2. Which quantity is a vector?", texts(questions.row(1))[0])
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Starts the local server and points LinkConfig.BASE_URL at it before any activity is
            // created, so every request in this class reaches it.
            QuestionsServer.start()
        }
    }
}
