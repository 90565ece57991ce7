/*
 * Exercises the physics exam screen against the local question server, entered through startExam.
 * Each step clicks a real view, then idles the main looper so posted work, counter updates and
 * dialogs have landed before the assertions run. Dialogs are found with latestDialog and pressed
 * by button text. answeredExam is the shared setup for the scoring tests, leaving one right and
 * one wrong answer, so each of them expects a score of 1.
 */
package com.pelrevex.highschoolexamprep

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.andremion.counterfab.CounterFab
import com.belsaza.omde.examlist.mainexam.QuestionsActivity
import com.pelrevex.highschoolexamprep.adapters.QuestionRecyclerAdapter
import com.pelrevex.highschoolexamprep.adapters.ResultRecyclerAdapter
import com.pelrevex.highschoolexamprep.entity.Question
import com.pelrevex.highschoolexamprep.mainexam.ExamResultActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuestionsActivityTest {

    /**
     * Both properties look the view up on each use rather than caching it.
     */
    private val QuestionsActivity.questions get() = findViewById<RecyclerView>(R.id.recycler_question)
    private val QuestionsActivity.counter get() = findViewById<CounterFab>(R.id.counter_fab)

    /**
     * row() needs a bound view holder, so the position must be on screen, and the idle lets the
     * click's effects finish.
     */
    private fun QuestionsActivity.choose(position: Int, option: Int) {
        questions.row(position).findViewById<View>(option).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the adapter's own question list, where the chosen letter is recorded.
     */
    private fun QuestionsActivity.question(position: Int) = (questions.adapter as QuestionRecyclerAdapter).questions[position]

    /** Physics: the 2nd question's answer is c, the 3rd's is d. Chooses c (right) and b (wrong). */
    private fun answeredExam(): QuestionsActivity {
        val exam = startExam("physics")
        exam.choose(1, R.id.answerThird)
        // Row 2 may have no view holder until the list scrolls; without this, row() would throw.
        exam.questions.scrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idle()
        exam.choose(2, R.id.answerSecond)
        return exam
    }

    private fun submit(exam: QuestionsActivity) {
        exam.counter.performClick()
        latestDialog().click("YES")
    }

    @Test
    fun answeringRecordsTheLetterAndCountsEachQuestionOnce() {
        val exam = startExam("physics")
        // Choosing c takes the counter from 0 to 1.
        exam.choose(0, R.id.answerThird)
        assertEquals("c", exam.question(0).chosenAnswer)
        assertEquals(1, exam.counter.count)

        // Switching the same question to a changes the letter but leaves the counter at 1, so it
        // counts questions, not clicks.
        exam.choose(0, R.id.answerFirst)
        assertEquals("a", exam.question(0).chosenAnswer)
        assertEquals(1, exam.counter.count)

        // Rebinding every row checks that row 0 keeps its checked button and that row 1 shows none
        // (-1), so no stale check carries across rows.
        exam.questions.adapter!!.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.answerFirst, exam.questions.row(0).findViewById<RadioGroup>(R.id.radioGrp).checkedRadioButtonId)
        assertEquals(-1, exam.questions.row(1).findViewById<RadioGroup>(R.id.radioGrp).checkedRadioButtonId)
    }

    @Test
    fun tappingTheToolbarScrollsBackToTheFirstQuestion() {
        val exam = startExam("physics")
        val layout = exam.questions.layoutManager as LinearLayoutManager
        exam.questions.scrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idle()
        // This precondition makes the later check meaningful, since the list is really off its
        // first item.
        assertTrue(layout.findFirstVisibleItemPosition() > 0)
        exam.findViewById<View>(R.id.toolbar_top).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, layout.findFirstVisibleItemPosition())
    }

    @Test
    fun submitAsksFirstThenScores() {
        val exam = answeredExam()
        exam.counter.performClick()
        val confirm = latestDialog()
        assertTrue(texts(confirm.window!!.decorView).contains("Are you sure you want to submit the answers ?"))
        // NO closes the confirmation and keeps the exam running.
        confirm.click("NO")
        assertFalse(confirm.isShowing)
        assertFalse(exam.isFinishing)

        submit(exam)
        val result = latestDialog()
        // One right answer out of the two chosen gives a score of 1.
        assertTrue(texts(result.window!!.decorView).contains("Your score is 1"))

        result.click("Share")
        // Share starts a chooser wrapping an intent whose text is R.string.share filled with "1"
        // and "physics", and the result dialog stays open.
        val chooser = shadowOf(exam).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(exam.getString(R.string.share, "1", "physics"), share.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(result.isShowing)
    }

    @Test
    fun resultsShowTheChoicesAndTheRightOptions() {
        val exam = answeredExam()
        submit(exam)
        latestDialog().click("Results")
        // Results finishes the exam and starts ExamResultActivity, whose intent is checked below.
        assertTrue(exam.isFinishing)

        // The intent goes through a real Parcel so the Question extras pass through writeToParcel
        // and createFromParcel. The class loader is set so the unparcelling can find Question.
        val parcel = Parcel.obtain()
        shadowOf(exam).nextStartedActivity.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val intent = Intent.CREATOR.createFromParcel(parcel)
        intent.setExtrasClassLoader(Question::class.java.classLoader)
        val prefs = exam.getSharedPreferences("high-school", Context.MODE_PRIVATE)
        // The stored counter is read before the results screen exists (1 if absent), so the
        // assertion below shows that creating the screen adds exactly one.
        val counter = prefs.getInt("counter", 1)
        val results = Robolectric.buildActivity(ExamResultActivity::class.java, intent).setup().get()

        assertEquals("Score : 1", results.findViewById<TextView>(R.id.tvScore).text)
        assertEquals(counter + 1, prefs.getInt("counter", 1))
        val list = results.findViewById<RecyclerView>(R.id.recyclerView)
        val ticks = listOf(R.id.tick1, R.id.tick2, R.id.tick3, R.id.tick4)
        val options = listOf(R.id.answerFirst, R.id.answerSecond, R.id.answerThird, R.id.answerFourth)
        // The results list starts with the answered questions, renumbered from 1: the exam's
        // second question, "Which quantity is a vector?", becomes "1."
        for ((position, expected) in listOf(
            0 to listOf("1. Which quantity is a vector?", "Mass", "Time", "Velocity", "Energy"),
            1 to listOf("2. What is the speed of light in vacuum, roughly?", "340 m/s", "9.8 m/s", "3 x 10^6 m/s", "3 x 10^8 m/s"))) {
            assertEquals(expected, texts(list.row(position)))
        }
        // right on c; chose b where d is right
        assertEquals(listOf(false, false, true, false), ticks.map { list.row(0).findViewById<ImageView>(it).visibility == View.VISIBLE })
        assertEquals(listOf(false, false, false, true), ticks.map { list.row(1).findViewById<ImageView>(it).visibility == View.VISIBLE })
        // Only the wrong chosen option, b in row 1, is struck through, and row 0, answered right,
        // has no strike.
        assertEquals(listOf(false, true, false, false), options.map {
            list.row(1).findViewById<TextView>(it).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0
        })
        assertFalse(options.any { list.row(0).findViewById<TextView>(it).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0 })

        // the wrong answer's row recycled for the right one keeps no strike
        val recycled = list.findViewHolderForAdapterPosition(1) as ResultRecyclerAdapter.ViewHolder
        (list.adapter as ResultRecyclerAdapter).onBindViewHolder(recycled, 0)
        assertFalse(options.any { recycled.itemView.findViewById<TextView>(it).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0 })
    }

    @Test
    fun okOpensTheSubjectListAsANewTask() {
        val exam = answeredExam()
        submit(exam)
        latestDialog().click("Ok")
        val intent = shadowOf(exam).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // Only the two task flags are masked out, so other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(exam.isFinishing)
    }

    @Test
    fun theTimerShowsTheTimeLeftAndScoresWhenItRunsOut() {
        val exam = answeredExam()
        val time = exam.findViewById<TextView>(R.id.total_time)
        // Robolectric's paused looper lets idleFor advance the clock, so the timer runs without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertEquals("00:14", time.text)
        // After 20 minutes in all the time is up, and the same result dialog appears with the
        // answers' score, as if submitted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        assertTrue(texts(latestDialog().window!!.decorView).contains("Your score is 1"))
    }

    @Test
    fun aDestroyedExamCollectsNoMoreAnswers() {
        val intent = Intent(RuntimeEnvironment.getApplication(), QuestionsActivity::class.java).putExtra("subject", "physics")
        // The second exam's choice must not reach an instance that has already been destroyed; its
        // list staying at size 0 shows it received nothing.
        val destroyed = Robolectric.buildActivity(QuestionsActivity::class.java, intent).setup().destroy().get()
        startExam("physics").choose(0, R.id.answerThird)
        assertEquals(0, destroyed.list.size)
    }

    @Test
    fun backAsksBeforeQuitting() {
        val exam = startExam("physics")
        exam.onBackPressed()
        // NO on the first back press keeps the exam open.
        latestDialog().click("NO")
        assertFalse(exam.isFinishing)
        exam.onBackPressed()
        // Both calls return the same dialog, the one opened by the second back press.
        assertTrue(texts(latestDialog().window!!.decorView).contains("Quit Exam"))
        latestDialog().click("YES")
        assertTrue(exam.isFinishing)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Every test here expects this server to be running before it starts.
            QuestionsServer.start()
        }
    }
}
