/*
 * Holds the API base address and the default number of questions per request.
 */
package com.belsaza.omde.utils

class LinkConfig {

    companion object{
        var BASE_URL = "https://questions.aloc.ng/api/"
        val NUM_OF_QUES = 20

    }

}
