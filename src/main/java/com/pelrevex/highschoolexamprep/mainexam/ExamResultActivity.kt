/*
 * Shows a graded exam. It reads the answered questions and the score from the launching intent,
 * lists the questions through ResultRecyclerAdapter, and raises a visit counter kept in
 * preferences. It then loads a rewarded video ad that plays as soon as it finishes loading.
 * onCreate sets the ad instance, and the pause, resume and destroy overrides forward those
 * lifecycle events to it. The other ad listener callbacks only print their event names.
 */
package com.pelrevex.highschoolexamprep.mainexam

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.pelrevex.highschoolexamprep.R
import com.pelrevex.highschoolexamprep.adapters.ResultRecyclerAdapter
import com.pelrevex.highschoolexamprep.entity.Question

class ExamResultActivity : AppCompatActivity(),RewardedVideoAdListener {
    private lateinit var mRewardedVideoAd:RewardedVideoAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exam_result_activity)
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        progressBar.visibility = View.VISIBLE
        // Throws NullPointerException if the intent has no extras or no "answers" list, so whoever
        // starts this screen must supply it.
        val answerList: ArrayList<Question> = intent.extras!!.getParcelableArrayList<Question>("answers")!!
        // The marks extra is shown as it is; if it is absent, the label reads "Score : null".
        findViewById<TextView>(R.id.tvScore).text = "Score : " + intent.getStringExtra("marks")
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val mAdapter = ResultRecyclerAdapter(1, this, answerList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // The list is filled synchronously above, so the progress bar is hidden again within the
        // same onCreate call.
        progressBar.visibility = View.GONE
        // Reads and then writes preferences: with nothing stored, the getter yields 1, so the
        // first result screen stores 2.
        activityCounter += 1
        println("value of activity counter $activityCounter")
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        // The listener must be set before loadAd so that onRewardedVideoAdLoaded can show the ad.
        mRewardedVideoAd.rewardedVideoAdListener = this
        println("loading reward ad")
        loadRewardedVideoAd()
    }

    override fun onPause() {
        super.onPause()
        mRewardedVideoAd.pause(this)
    }
    private fun loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.reward_ad), AdRequest.Builder().build())
    }

    override fun onDestroy() {
        super.onDestroy()
        mRewardedVideoAd.destroy(this)
    }

    override fun onResume() {
        super.onResume()
        mRewardedVideoAd.resume(this)
    }

    override fun onRewardedVideoAdClosed() {
        println("OnVideoAdClosed")
    }

    override fun onRewardedVideoAdLeftApplication() {
        println("OnVideoAdLeftApplication")
    }

    override fun onRewardedVideoAdLoaded() {
        println("OnVideoAdLoaded")
        // Plays the ad immediately on load, with no user action needed.
        mRewardedVideoAd.show()
    }

    override fun onRewardedVideoAdOpened() {
        println("onVideoAdOpened")
    }

    override fun onRewardedVideoCompleted() {
        println("OnVideoCompleted")
    }

    override fun onRewarded(rewardItem: RewardItem?) {
        println("OnRewarded")
    }

    override fun onRewardedVideoStarted() {
        println("Video Started")
    }

    override fun onRewardedVideoAdFailedToLoad(i: Int) {
        println("Ad Video Failed to load")
    }

    /**
     * Backed by the "counter" key in the private "high-school" preferences rather than a field, so
     * the count survives restarts; apply writes asynchronously.
     */
    var activityCounter: Int
        get() {
            val sp = getSharedPreferences("high-school", Context.MODE_PRIVATE)
            return sp.getInt("counter", 1)
        }
        set(values) {
            val spe = getSharedPreferences("high-school", Context.MODE_PRIVATE).edit()
            spe.putInt("counter", values)
            spe.apply()
        }

}
