/*
 * Renders multiple-choice questions, each with four radio options, and writes the user's choice
 * back into the Question object. The chosen radio id is stored on the question so a recycled row
 * can restore its check state when rebound. The first selection for each question id is published
 * on RxBus. Later changes only update the question. The number field offsets the displayed
 * numbering, and updateNumber changes it without notifying the adapter.
 */
package com.pelrevex.highschoolexamprep.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrevex.highschoolexamprep.R
import com.pelrevex.highschoolexamprep.entity.Question
import com.belsaza.omde.utils.RxBus

class QuestionRecyclerAdapter(var number: Int, val context: Context, val questions:List<Question>): RecyclerView.Adapter<QuestionRecyclerAdapter.ViewHolder>() {

    lateinit var question: Question
    lateinit var qTitle: String

    var lastCheckedRadioGroup: RadioGroup? = null
    var optionClickCount = 0

    /**
     * Holds the ids of questions already answered, so RxBus receives each question at most once.
     */
    var map = HashMap<Int, Boolean>()
    /**
     * A position is appended on every check change, so changing an answer repeats that position.
     */
    var arrayList = ArrayList<Int>()


        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val textTestQuestion: TextView = view.findViewById(R.id.test_text_question)
            val answerFirst: RadioButton = view.findViewById(R.id.answerFirst)
            val answerSecond: RadioButton = view.findViewById(R.id.answerSecond)
            val answerThird: RadioButton = view.findViewById(R.id.answerThird)
            val answerFourth: RadioButton = view.findViewById(R.id.answerFourth)
            val radio_group: RadioGroup = view.findViewById(R.id.radioGrp);
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionRecyclerAdapter.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.question_single_item, parent, false);
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return questions.size;
    }

    fun updateNumber(number: Int) {
        this.number = number
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        question = questions[position]
        qTitle = question.question!!
        // With number 11, position 0 is shown as "11. " followed by the question text.
        holder.textTestQuestion.text = "" + (number + position) + ". " +  question.question
        holder.answerFirst.text = "a. " + question.option?.a
        holder.answerSecond.text = "b. " + question.option?.b
        holder.answerThird.text = "c. " + question.option?.c
        holder.answerFourth.text = "d. " + question.option?.d
        // The tag holds the bound position, so the listener looks up the question for this row
        // rather than a stale captured one.
        holder.radio_group.setTag(position)
        // The listener is removed before check or clearCheck. Otherwise restoring state would fire
        // it, marking the question answered, possibly publishing it, and storing -1 on clearCheck.
        holder.radio_group.setOnCheckedChangeListener(null)
        if (question.chosenOptionId != null)
            holder.radio_group.check(question.chosenOptionId!!)
        else
            holder.radio_group.clearCheck()
        holder.radio_group.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                val positionTemp = group.getTag() as Int
                val question = questions[positionTemp]
                // Any other id, such as -1 when the group is cleared, records an empty answer.
                when (checkedId) {
                    R.id.answerFirst -> question.chosenAnswer = "a"
                    R.id.answerSecond -> question.chosenAnswer = "b"
                    R.id.answerThird -> question.chosenAnswer = "c"
                    R.id.answerFourth -> question.chosenAnswer = "d"
                    else ->
                        question.chosenAnswer = "";
                }
                println("value of chosenAnswer " + question.chosenAnswer)
                // The map is checked before the id is stored below, so only the first selection
                // per id is published.
                if (!map.containsKey(question.id))
                    RxBus.publish(question);
                question.isAnswered = true
                question.chosenOptionId = checkedId
                arrayList.add(positionTemp)

                // A null id throws here, after the question has already been published.
                map.put(question.id!!, true);
            }
        })
    }


}
