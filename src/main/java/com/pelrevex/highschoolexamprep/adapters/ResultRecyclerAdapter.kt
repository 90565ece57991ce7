/*
 * Shows a review list of answered multiple-choice questions in a RecyclerView, one row per
 * Question in questions. onCreateViewHolder inflates result_single_item, and ViewHolder looks up
 * the question text, the four option texts and the four tick images once per row. onBindViewHolder
 * fills a row from questions[position] in two passes: first it sets or clears strike-through from
 * the chosen answer, then it places the tick on the correct option and clears strike-through
 * there. The answer field is shared by all rows and is overwritten on each bind.
 */
package com.pelrevex.highschoolexamprep.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrevex.highschoolexamprep.R
import com.pelrevex.highschoolexamprep.entity.Question

import java.util.ArrayList

/**
 * number is the label of the first row, and each row is labelled number + position. The adapter
 * reads questions on every count and bind, so the list is not copied.
 */
class ResultRecyclerAdapter(var number: Int, val context: Context, val questions: ArrayList<Question>) : RecyclerView.Adapter<ResultRecyclerAdapter.ViewHolder>() {

    /**
     * Holds the question bound most recently. Because it is lateinit, reading it before the first
     * onBindViewHolder throws UninitializedPropertyAccessException.
     */
    lateinit var answer: Question

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textTestQuestion: TextView = view.findViewById(R.id.test_text_question)

        val answerFirst: TextView = view.findViewById(R.id.answerFirst)

        val answerSecond: TextView = view.findViewById(R.id.answerSecond)

        val answerThird: TextView = view.findViewById(R.id.answerThird)

        val answerFourth: TextView = view.findViewById(R.id.answerFourth)


        /**
         * tick1 to tick4 pair with answerFirst to answerFourth in order, and the bind logic shows
         * at most one of them per row.
         */
        val tick1: ImageView = view.findViewById(R.id.tick1)
        val tick2: ImageView = view.findViewById(R.id.tick2)
        val tick3: ImageView = view.findViewById(R.id.tick3)
        val tick4: ImageView = view.findViewById(R.id.tick4)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only to supply layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.result_single_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        answer = questions[position]
        // For example, number 11 at position 2 gives the label "13. " followed by the question
        // text.
        holder.textTestQuestion.text = "${number + position}. ${answer.question}"

        // option is nullable, so a question without options passes null here and the four option
        // texts show nothing.
        holder.answerFirst.text = answer.option?.a

        holder.answerSecond.text = answer.option?.b

        holder.answerThird.text = answer.option?.c

        holder.answerFourth.text = answer.option?.d

        // Strikes the choice only when chosenAnswer differs from answer (case-sensitive). Each
        // option is set or cleared so a recycled row keeps no strike-through from a previous
        // question.
        if (!answer.chosenAnswer.equals(answer.answer, ignoreCase = false)) {
            // For example, a chosen "b" against an answer of "c" strikes only the second option. A
            // chosen value that is not exactly one of "a" to "d" strikes nothing.
            if (answer.chosenAnswer.equals("a")) {
                holder.answerFirst.paintFlags = holder.answerFirst.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                holder.answerFirst.paintFlags = holder.answerFirst.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            if (answer.chosenAnswer.equals("b")) {
                holder.answerSecond.paintFlags = holder.answerSecond.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                holder.answerSecond.paintFlags = holder.answerSecond.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            if (answer.chosenAnswer.equals("c")) {
                holder.answerThird.paintFlags = holder.answerThird.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                holder.answerThird.paintFlags = holder.answerThird.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            if (answer.chosenAnswer.equals("d")) {
                holder.answerFourth.paintFlags = holder.answerFourth.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                holder.answerFourth.paintFlags = holder.answerFourth.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

        } else {
            // A correct choice leaves every option unstruck.
            holder.answerFirst.paintFlags = holder.answerFirst.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.answerSecond.paintFlags = holder.answerSecond.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.answerThird.paintFlags = holder.answerThird.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.answerFourth.paintFlags = holder.answerFourth.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        // This pass runs after the strike-through pass, so the correct option never stays struck.
        // For example, a chosen "b" with an answer of "d" strikes the second option and shows
        // tick4.
        if (answer.answer.equals("a")) {

            holder.tick1.visibility = View.VISIBLE
            holder.tick2.visibility = View.INVISIBLE
            holder.tick3.visibility = View.INVISIBLE
            holder.tick4.visibility = View.INVISIBLE

            holder.answerFirst.paintFlags = holder.answerFirst.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

        } else if (answer.answer.equals("b")) {
            holder.tick1.visibility = View.INVISIBLE
            holder.tick2.visibility = View.VISIBLE
            holder.tick3.visibility = View.INVISIBLE
            holder.tick4.visibility = View.INVISIBLE

            holder.answerSecond.paintFlags = holder.answerSecond.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

        } else if (answer.answer.equals("c")) {
            holder.tick1.visibility = View.INVISIBLE
            holder.tick2.visibility = View.INVISIBLE
            holder.tick3.visibility = View.VISIBLE
            holder.tick4.visibility = View.INVISIBLE

            holder.answerThird.paintFlags = holder.answerThird.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

        } else if (answer.answer.equals("d")) {
            holder.tick1.visibility = View.INVISIBLE
            holder.tick2.visibility = View.INVISIBLE
            holder.tick3.visibility = View.INVISIBLE
            holder.tick4.visibility = View.VISIBLE

            holder.answerFourth.paintFlags = holder.answerFourth.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

        } else {
            // An answer outside "a" to "d" hides every tick and leaves the strike-through from the
            // first pass as it was.
            holder.tick1.visibility = View.INVISIBLE
            holder.tick2.visibility = View.INVISIBLE
            holder.tick3.visibility = View.INVISIBLE
            holder.tick4.visibility = View.INVISIBLE
        }

    }

}
