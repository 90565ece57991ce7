/*
 * Builds the dependency graph once in onCreate, pointing the network module at LinkConfig.BASE_URL
 * and giving the app module this Application. Reading netComponent before onCreate finishes
 * throws, because it is a lateinit property.
 */
package com.pelrevex.highschoolexamprep

import android.app.Application

import com.belsaza.omde.di.component.DaggerNetComponent
import com.belsaza.omde.di.component.NetComponent
import com.belsaza.omde.di.module.AppModule
import com.belsaza.omde.di.module.NetModule
import com.belsaza.omde.utils.LinkConfig

class MainApplication : Application() {
    lateinit var netComponent: NetComponent

    override fun onCreate() {
        super.onCreate()

        netComponent = DaggerNetComponent.builder()
                .netModule(NetModule(LinkConfig.BASE_URL))
                .appModule(AppModule(this))
                .build()
    }
}
