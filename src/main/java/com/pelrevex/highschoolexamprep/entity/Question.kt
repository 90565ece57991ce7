/*
 * Keeps one question and the user's choice, and makes it Parcelable so a list of questions can
 * travel in an Intent, as the results test does by passing one through a real Parcel.
 * writeToParcel and createFromParcel must keep the same field order, because reading is purely
 * positional. The four options travel as one string array in a, b, c, d order. Nullable Ints use
 * writeValue and readValue so that null survives the round trip.
 */
package com.pelrevex.highschoolexamprep.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A question as the server sends it (answer is the right option's letter) with the user's choice:
 * chosenAnswer is the chosen letter and chosenOptionId the checked RadioButton's id.
 */
class Question(
    var id: Int? = null,
    var question: String? = null,
    var option: Option? = null,
    var answer: String? = null,
    var chosenAnswer: String? = null,
    var chosenOptionId: Int? = null,
    var isAnswered: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(question)
        // A null option writes a null array, which createFromParcel turns back into a null option;
        // otherwise it rebuilds the option from entries 0 to 3.
        parcel.writeStringArray(option?.let { arrayOf(it.a, it.b, it.c, it.d) })
        parcel.writeString(answer)
        parcel.writeString(chosenAnswer)
        parcel.writeValue(chosenOptionId)
        // The Boolean is written as 1 or 0, and reading treats only 1 as true.
        parcel.writeInt(if (isAnswered) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question = Question(
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.createStringArray()?.let { Option(it[0], it[1], it[2], it[3]) },
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
    }
}

class Option(var a: String? = null, var b: String? = null, var c: String? = null, var d: String? = null)
