/*
 * Retrofit endpoint for questions: the count fills the path, the subject fills the query string,
 * and the raw Response comes wrapped in an Observable.
 */
package com.belsaza.omde.examlist.mainexam

import com.pelrevex.highschoolexamprep.entity.QuestionResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MainExamService {
    @GET("q/{no-of-ques}")
    fun getQuestions(
        @Path("no-of-ques") noOfQues : Int,
        @Query("subject") subject : String
    ) : Observable<Response<QuestionResponse>>

}
