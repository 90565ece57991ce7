// Stand-in for the questions server in LinkConfig.BASE_URL, which can't be reached here: serves
// GET {base}q/{n}?subject=s on localhost with up to n questions of that subject from the question
// bank beside it (questions.json), as {"subject": s, "status": 200, "data": [...]}. A subject the
// bank lacks, or another path, gets 404. MockWebServer does the HTTP part.
package com.pelrevex.highschoolexamprep

import com.belsaza.omde.utils.LinkConfig
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class QuestionsServer : Dispatcher() {
    private val bank: JsonObject = javaClass.getResourceAsStream("/questions.json")!!.reader().use {
        JsonParser().parse(it).asJsonObject
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val segments = url.pathSegments()
        val count = segments.last().toIntOrNull()
        val subject = url.queryParameter("subject")
        val questions = subject?.let { bank.getAsJsonArray(it) }
        if (segments.size < 2 || segments[segments.size - 2] != "q" || count == null || questions == null) {
            return MockResponse().setResponseCode(404).setBody("""{"status":404}""")
        }
        val data = JsonArray()
        questions.take(count).forEach { data.add(it) }
        val body = JsonObject()
        body.addProperty("subject", subject)
        body.addProperty("status", 200)
        body.add("data", data)
        return MockResponse().setBody(body.toString())
    }

    companion object {
        /** Starts a server on localhost and points the app at it; call before the application is created. */
        fun start(): MockWebServer {
            val server = MockWebServer()
            server.setDispatcher(QuestionsServer())
            server.start()
            LinkConfig.BASE_URL = server.url("/api/").toString()
            return server
        }
    }
}
