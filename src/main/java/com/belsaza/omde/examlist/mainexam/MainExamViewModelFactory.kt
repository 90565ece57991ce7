/*
 * Builds MainExamViewModel with the injected MainExamRepo for any requested class, and casts the
 * result to T without checking modelClass.
 */
package com.belsaza.omde.examlist.mainexam

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class MainExamViewModelFactory @Inject constructor(val mainExamRepo: MainExamRepo) : ViewModelProvider.Factory{

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return MainExamViewModel(mainExamRepo) as T
    }
}
