/*
 * RecyclerView adapter that shows each Subject's title and image in a card. When a card is tapped,
 * it starts QuestionsActivity with the lowercased title of that item. The list is copied into the
 * adapter's own mutable list at construction, so later changes to the caller's list do not appear
 * here.
 */
package com.pelrevex.nepsenews.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.pelrevex.highschoolexamprep.R
import com.pelrevex.highschoolexamprep.entity.Subject
import com.belsaza.omde.examlist.mainexam.QuestionsActivity

class SubjectAdapter(subjectList: List<Subject>, val context: Context) : RecyclerView.Adapter<SubjectAdapter.ViewHolder>() {
    /**
     * This is a copy, so count and binding follow only this list, and edits to it need a matching
     * notify call.
     */
    val subjectList: MutableList<Subject> = subjectList.toMutableList()

    private lateinit var mRecyclerView: RecyclerView


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.today_single_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return subjectList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvSubjectName.text = subjectList[position].title
        holder.ivImage.setImageDrawable(subjectList[position].image)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val tvSubjectName: TextView = itemView.findViewById(R.id.tvSubjectName)
        val ivImage: ImageView = itemView.findViewById(R.id.ivSubject)
        val mainView: CardView = itemView.findViewById(R.id.itemView)

        init {
            // Only the card view gets the listener, and each holder serves as its own listener.
            mainView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {

                // adapterPosition is read at click time rather than at bind time, so the title
                // matches the row's current slot.
                val selectedData = subjectList[adapterPosition].title
                // toLowerCase uses the default locale; for example, "Physics" is passed as
                // "physics".
                QuestionsActivity.start(context, selectedData.toLowerCase())
        }


    }
}
