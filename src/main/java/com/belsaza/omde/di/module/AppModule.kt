/*
 * Dagger module that hands the MainApplication given at construction to the object graph as a
 * singleton.
 */
package com.belsaza.omde.di.module

import com.pelrevex.highschoolexamprep.MainApplication

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(var mainApplication: MainApplication) {

    @Provides
    @Singleton
    fun provideApplication(): MainApplication{
        return mainApplication
    }


}
