/*
 * Checks which load-failure message the exam screen shows, looking only for the two known texts.
 * While the server runs, history gives "Something went wrong"; once it is shut down, physics gives
 * "No Internet Connection".
 */
package com.pelrevex.highschoolexamprep

import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadErrorsTest {

    private fun errorShownBy(subject: String): String {
        val exam = startExam(subject, loaded = false)
        val messages = listOf("Something went wrong", "No Internet Connection")
        var shown = emptyList<String>()
        idleUntil {
            shown = texts(exam.window.decorView).filter { it in messages }
            shown.isNotEmpty()
        }
        // single() also fails if both messages appear at once.
        return shown.single()
    }

    @Test
    fun aFailedLoadIsShown() {
        assertEquals("Something went wrong", errorShownBy("history"))
        // The order matters: shutting down first would turn the history case into the connection
        // error too, which is why the server is kept in the companion.
        server.shutdown()
        assertEquals("No Internet Connection", errorShownBy("physics"))
    }

    companion object {
        lateinit var server: MockWebServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = QuestionsServer.start()
        }
    }
}
