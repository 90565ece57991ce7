/*
 * Dagger singleton component built from NetModule and AppModule; its two inject methods fill the
 * injected fields of MainActivity and QuestionsActivity.
 */
package com.belsaza.omde.di.component

import com.pelrevex.highschoolexamprep.MainActivity
import com.belsaza.omde.di.module.AppModule
import com.belsaza.omde.di.module.NetModule
import com.belsaza.omde.examlist.mainexam.QuestionsActivity

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [NetModule::class,AppModule::class])
interface NetComponent {
    fun injectMA(mainActivity: MainActivity)
    fun injectQA(questionsActivity: QuestionsActivity)
}
