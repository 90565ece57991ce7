/*
 * Shows the app's subjects as a vertical RecyclerView list under a banner ad. onCreate first
 * initializes the mobile ads SDK and loads the banner into the layout's adView. It then builds the
 * subject list with createSubjects and hands it, with this activity as context, to SubjectAdapter.
 * The companion start method launches this screen as the root of a fresh task, replacing whatever
 * activities were there.
 */
package com.pelrevex.highschoolexamprep

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.pelrevex.highschoolexamprep.entity.Subject
import com.pelrevex.nepsenews.adapters.SubjectAdapter
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    private lateinit var adView: AdView
    private lateinit var adapter: SubjectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MobileAds.initialize(this)
        adView = findViewById(R.id.adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        //Remove above code to remove ads


        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // Rows appear in the order createSubjects adds them: physics first, then chemistry,
        // biology, maths and accounts last.
        adapter = SubjectAdapter(createSubjects(), this)
        recyclerView.adapter = adapter

    }

    fun createSubjects(): List<Subject> {
        var subjectList = ArrayList<Subject>();

        // Each Subject pairs a string resource title with its drawable, both resolved through this
        // activity's resources.
        val phySubject = Subject(getString(R.string.physics), resources.getDrawable(R.drawable.physics))
        val chemSubject = Subject(getString(R.string.chemistry), resources.getDrawable(R.drawable.chemistry))
        val bioSubject = Subject(getString(R.string.biology), resources.getDrawable(R.drawable.biology))
        val mathSubject = Subject(getString(R.string.maths), resources.getDrawable(R.drawable.maths))
        val accSubject = Subject(getString(R.string.accounts), resources.getDrawable(R.drawable.accounts))

        subjectList.add(phySubject)
        subjectList.add(chemSubject)
        subjectList.add(bioSubject)
        subjectList.add(mathSubject)
        subjectList.add(accSubject)

        return subjectList
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, MainActivity::class.java)

            // Used together, NEW_TASK and CLEAR_TASK clear the existing task before MainActivity
            // starts, so Back does not return to the caller. NEW_TASK also lets a non-activity
            // context start the activity.
            starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK

            context.startActivity(starter)
        }
    }
}
