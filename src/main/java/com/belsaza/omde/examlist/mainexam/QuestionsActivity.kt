/*
 * Runs a timed 20-minute exam on one subject: the view model loads the questions into a vertical
 * list, and each Question published on RxBus is added to `list` and counted on `counter_fab`. The
 * answers are scored when the user confirms from `counter_fab` or when the timer runs out. A
 * result dialog then offers sharing the score, opening the result screen or going home. `list` is
 * the state shared by the RxBus subscriber, the submit dialog and the timer. `countDownTimer` is
 * cancelled on submit, on a confirmed quit and in onDestroy.
 */
package com.belsaza.omde.examlist.mainexam

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daasuu.ei.Ease
import com.daasuu.ei.EasingInterpolator
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.labters.lottiealertdialoglibrary.ClickListener
import com.labters.lottiealertdialoglibrary.DialogTypes
import com.labters.lottiealertdialoglibrary.LottieAlertDialog
import com.pelrevex.highschoolexamprep.MainActivity
import com.pelrevex.highschoolexamprep.MainApplication
import com.pelrevex.highschoolexamprep.R
import com.pelrevex.highschoolexamprep.adapters.QuestionRecyclerAdapter
import com.pelrevex.highschoolexamprep.entity.Question
import com.pelrevex.highschoolexamprep.entity.QuestionResponse
import com.pelrevex.highschoolexamprep.entity.Quit
import com.pelrevex.highschoolexamprep.mainexam.ExamResultActivity
import com.belsaza.omde.utils.LinkConfig
import com.belsaza.omde.utils.RxBus

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.questions.*

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class QuestionsActivity : AppCompatActivity() {
    lateinit var subject: String
    private var qList = mutableListOf<Question>()
    /**
     * Holds the last data received from the view model; its contents are also copied into `qList`.
     */
    private lateinit var questionList: List<Question>

    private lateinit var mainExamViewModel: MainExamViewModel
    @Inject
    lateinit var mainExamViewModelFactory: MainExamViewModelFactory
    lateinit var questionRecyclerAdapter: QuestionRecyclerAdapter
    var userToken = ""
    var uniqid = ""

    var limit: Int = 0
    var offset: Int = 0
    private lateinit var adView: AdView
    lateinit var lv: LiveData<QuestionResponse>
    /**
     * Answered questions as received from RxBus, in arrival order and without de-duplication; this
     * is the only input to scoring.
     */
    val list = arrayListOf<Question>()
    lateinit var countDownTimer: CountDownTimer
    private lateinit var answerSubscription: Disposable
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.questions)
        progressBar.visibility = View.VISIBLE
        // Matches the first value of the 20-minute timer below until its first tick writes the
        // hh:mm form.
        total_time.text = "20"

        // 1,200,000 ms is 20 minutes, ticking every 60,000 ms, so the clock display changes once a
        // minute.
        countDownTimer =
            timer(1200000, 60000).start()
        subject = intent.getStringExtra("subject")
        toolbar_title.text = subject.toUpperCase()
        val numOfQues = LinkConfig.NUM_OF_QUES
        (application as MainApplication).netComponent.injectQA(this)

        mainExamViewModel = ViewModelProviders.of(this, mainExamViewModelFactory)
            .get(MainExamViewModel::class.java)

        recycler_question.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        questionRecyclerAdapter = QuestionRecyclerAdapter(1,this, qList)
        recycler_question.adapter = questionRecyclerAdapter
        adView = findViewById(R.id.adView);
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // Tapping the toolbar jumps back to the first question.
        toolbar_top.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                recycler_question.scrollToPosition(0);
            }

        })

        // NUM_OF_QUES and the subject from the launching intent choose which questions the view
        // model returns.
        lv = mainExamViewModel.getQuestions(numOfQues, subject)
        lv.observe(this@QuestionsActivity,
            Observer<QuestionResponse> { t ->
                questionList = t?.data as List<Question>
                qList.clear()
                qList.addAll(questionList)
                questionRecyclerAdapter.updateNumber(1)
                questionRecyclerAdapter.notifyDataSetChanged()
                progressBar.visibility = View.GONE

            })

        mainExamViewModel.error().observe(this@QuestionsActivity, Observer<com.pelrevex.highschoolexamprep.entity.Error> { t ->
            println("error while registering ${t?.message.toString()}")
            // An expired token or a 401 code shows nothing here; any other error shows its message
            // in a short Snackbar.
            if (t?.message == "token_expired" || t?.code == 401) {
            } else {
                val snackBar = Snackbar.make(this@QuestionsActivity.findViewById(android.R.id.content), t!!.message, Snackbar.LENGTH_SHORT)
                snackBar.show()
            }
        })



        // Every published Question is appended, so publishing the same question twice adds two
        // entries and bumps the counter twice.
        answerSubscription = RxBus.listen(Question::class.java).subscribe {
            list.add(it)
            doBounceAnimation(counter_fab)
            counter_fab.increase()

        }

        counter_fab.setOnClickListener {

            // Submitting needs a confirmation; only YES scores `list`, and NO or dismissing leaves
            // the exam running.
            LottieAlertDialog.Builder(this@QuestionsActivity, DialogTypes.TYPE_LOADING)
                .setTitle("Submit Answers")
                .setDescription("Are you sure you want to submit the answers ?")
                .setPositiveText("YES")
                .setNegativeText("NO")
                .setPositiveListener(object : ClickListener {
                    override fun onClick(dialog: LottieAlertDialog) {
                        dialog.dismiss()
                        submitAnswers(list)

                    }
                })
                .setNegativeListener(object : ClickListener {
                    override fun onClick(dialog: LottieAlertDialog) {
                        dialog.dismiss()

                    }
                }).setNoneListener(object : ClickListener {
                        override fun onClick(dialog: LottieAlertDialog) {
                            dialog.dismiss()

                        }
                    }).build()
                .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops onFinish from scoring after the screen is gone, and stops RxBus events from
        // reaching `list` and the views.
        countDownTimer.cancel()
        answerSubscription.dispose()
    }

    fun submitAnswers(questions: ArrayList<Question>) {
        // An early submit scores once; the timer's onFinish would score again.
        countDownTimer.cancel()
        progressBar.visibility = View.VISIBLE
        // Counts entries whose `answer` equals `chosenAnswer` via ==. For example, three entries
        // of which two match give "2". An empty list gives "0".
        var correctAnswers = 0

        for (question in questions) {
            println("right answer ${question.answer}")
            print("tick lagako answer ${question.chosenAnswer}")
            if (question.answer == question.chosenAnswer) {
                correctAnswers++
            }
        }
        progressBar.visibility = View.GONE
        showDialog(this@QuestionsActivity, "${correctAnswers}", questions)

    }

    /**
     * Moves the view up 40 px and back over 4 seconds with elastic easing; used on the counter and
     * on the time panel.
     */
    private fun doBounceAnimation(targetView: View) {
        val animator = ObjectAnimator.ofFloat(targetView, "translationY", 0f, -40f, 0f)
        animator.interpolator = EasingInterpolator(Ease.ELASTIC_OUT)
        animator.startDelay = 0
        animator.duration = 4000
        animator.start()

    }


    /**
     * Same up-and-back movement as the bounce, but over 1 second with bounce-in easing.
     */
    private fun doScaleAnimation(targetView: View) {
        val animator = ObjectAnimator.ofFloat(targetView, "translationY", 0f, -40f, 0f)
        animator.interpolator = EasingInterpolator(Ease.BOUNCE_IN)
        animator.startDelay = 0
        animator.duration = 1000
        animator.start()
    }

    /**
     * Scales width from 40x to 90x with height unchanged, pivoting at the left edge and bottom,
     * over 1 second.
     */
    private fun rocketLauncher(targetView: View) {
        val anim: Animation = ScaleAnimation(
            40f, 90f,
            1f, 1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
        )
        anim.duration = 1000L
        targetView.startAnimation(anim)
    }


    /**
     * `msg` is the score as text. Share sends it and the subject as plain text through a chooser
     * without closing the dialog. Results opens ExamResultActivity with the answered list, "from"
     * and "marks", then finishes. Ok returns to MainActivity and finishes.
     */
    fun showDialog(activity: Activity, msg: String, questions: java.util.ArrayList<Question>) {
        LottieAlertDialog.Builder(activity, DialogTypes.TYPE_SUCCESS)
            .setTitle("Result")
            .setDescription("Your score is $msg")
            .setPositiveText("Share")
            .setNegativeText("Results")
            .setNoneText("Ok")
            .setPositiveListener(object : ClickListener {
                override fun onClick(dialog: LottieAlertDialog) {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        resources?.getString(R.string.share, msg, subject)
                    )
                    sendIntent.type = "text/plain"
                    startActivity(Intent.createChooser(sendIntent, "Send To"))
                }
            })
            .setNegativeListener(object : ClickListener {
                override fun onClick(dialog: LottieAlertDialog) {
                    dialog.dismiss()
                    val intent = Intent(this@QuestionsActivity, ExamResultActivity::class.java)
                    intent.putParcelableArrayListExtra("answers", questions)
                    intent.putExtra("from", "questions")
                    intent.putExtra("marks", msg)
                    startActivity(intent)
                    finish()
                }
            }).setNoneListener(object : ClickListener {
                override fun onClick(dialog: LottieAlertDialog) {
                    dialog.dismiss()
                    MainActivity.start(this@QuestionsActivity)
                    finish()
                }
            })
            .build()
            .show()
    }

    /**
     * Builds the exam countdown; expiry submits `list` the same way as the submit button.
     */
    private fun timer(millisInFuture: Long, countDownInterval: Long): CountDownTimer {

        return object : CountDownTimer(millisInFuture, countDownInterval) {

            override fun onTick(millisUntilFinished: Long) {
                // Shows hours and minutes within the hour, so 1,140,000 ms left becomes "00:19".
                val currentTime =
                    String.format("%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1))
                val minutes = ((millisUntilFinished / 60000)) // whole minutes left
                println("<><><><><><> Questions Acitivity " + minutes.toString())
                total_time.text = "" + currentTime

                // Integer division makes `minutes` 5 for anything between 300,000 and 359,999 ms.
                // With one-minute ticks, the time panel bounces near the five- and one-minute
                // marks.
                if (minutes == 5L || minutes == 1L) {
                    println("should do bounce animation")
                    doBounceAnimation(lltime)
                }


            }

            override fun onFinish() {
                println("finished")
                submitAnswers(list)
            }
        }
    }
    /**
     * Back does not leave directly. YES stops the timer, publishes Quit("cancelled") on RxBus,
     * then performs the normal back action. NO or dismissing keeps the exam.
     */
    override fun onBackPressed() {
        LottieAlertDialog.Builder(this@QuestionsActivity, DialogTypes.TYPE_WARNING)
            .setTitle("Quit Exam")
            .setDescription("This will quit your exam. So are you sure you want to quit the exam ?")
            .setPositiveText("YES")
            .setNegativeText("NO")
            .setPositiveListener(object : ClickListener {
                override fun onClick(dialog: LottieAlertDialog) {
                    dialog.dismiss()
                    countDownTimer.cancel()
                    RxBus.publish(Quit("cancelled"))
                    superPressed()
                }
            })
            .setNegativeListener(object : ClickListener {
                override fun onClick(dialog: LottieAlertDialog) {
                    dialog.dismiss()
                }
            }).setNoneListener(object : ClickListener {
                override fun onClick(dialog: LottieAlertDialog) {
                    dialog.dismiss()
                }
            }).build()
            .show()
    }

    /**
     * Inside the dialog's anonymous listener, `super` would not mean this activity, so this method
     * gives it a way to run AppCompatActivity's back handling.
     */
    fun superPressed() {
        super.onBackPressed()
    }
    /**
     * Stored in the private "md" preferences under "first_time", reading true when never set. The
     * setter writes with apply, which returns before the value reaches disk.
     */
    var firstTime: Boolean
        get() {
            val preferences = this.getSharedPreferences("md", Context.MODE_PRIVATE)
            return preferences.getBoolean("first_time", true)
        }
        set(firstTime) {
            val preferences = this.getSharedPreferences("md", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putBoolean("first_time", firstTime)
            editor.apply()
        }


    companion object {
        /**
         * Passes the subject as the "subject" extra that onCreate reads for the title and the
         * question request.
         */
        fun start(context: Context, subject: String) {
            val starter = Intent(context, QuestionsActivity::class.java)
            starter.putExtra("subject", subject)
            context.startActivity(starter)
        }
    }
}
