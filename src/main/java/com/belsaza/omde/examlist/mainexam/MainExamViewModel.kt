/*
 * Passes question requests and the error stream straight through to MainExamRepo, so the screen
 * reads data and errors from the repository's own shared LiveData holders.
 */
package com.belsaza.omde.examlist.mainexam

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.pelrevex.highschoolexamprep.entity.Error
import com.pelrevex.highschoolexamprep.entity.QuestionResponse
import javax.inject.Inject

class MainExamViewModel @Inject constructor(private val mainExamRepo: MainExamRepo) : ViewModel(){

    fun getQuestions(noOfQues : Int, subject : String) : LiveData<QuestionResponse> = mainExamRepo.getQuestions(noOfQues, subject)
    fun error() : LiveData<Error> = mainExamRepo.errLiveData


}
