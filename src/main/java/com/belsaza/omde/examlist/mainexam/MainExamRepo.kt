/*
 * Fetches a batch of questions for a subject through Retrofit and RxJava, and reports the outcome
 * through two LiveData fields: bodies that succeed go to liveData and failures go to errLiveData.
 * The request runs on the IO scheduler and its results arrive on the Android main thread, which
 * lets the callbacks set LiveData.value directly. Both holders belong to the repository instance,
 * so every call posts into the same objects.
 */
package com.belsaza.omde.examlist.mainexam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrevex.highschoolexamprep.entity.Error
import com.pelrevex.highschoolexamprep.entity.QuestionResponse
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.ConnectException
import javax.inject.Inject
import retrofit2.Response
import retrofit2.Retrofit

class MainExamRepo @Inject constructor(val retrofit: Retrofit) {

    val  liveData = MutableLiveData<QuestionResponse>()
    val errLiveData = MutableLiveData<Error>()
    /**
     * Returns liveData at once, before the request finishes; observers see a body only when onNext
     * sets it later.
     */
    fun getQuestions(noOfQues : Int, subject : String) : LiveData<QuestionResponse>{
        retrofit.create(MainExamService::class.java)
            .getQuestions(noOfQues, subject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io()).subscribe(object :
                Observer<Response<QuestionResponse>> {
                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: Response<QuestionResponse>) {
                    val code = t.code()
                    // Only status 200 counts as success; any other code, such as 404, is wrapped
                    // in an Error with that code.
                    if(code == 200) {
                        liveData.value = t.body()

                    }else{
                        val err = Error("Something went wrong", code)
                        errLiveData.value = err
                    }
                }

                override fun onError(e: Throwable) {
                    var error : String
                    var errCode : Int
                    // Maps the failure type to a code: a ConnectException gives 500, a
                    // NullPointerException gives 401, and anything else gives 500.
                    if (e is ConnectException)
                    {
                        error = "No Internet Connection"
                        errCode = 500
                    }
                    else if (e is NullPointerException){
                        error = "Token Invalid"
                        errCode = 401
                    }else{
                        error = "Error Occured"
                        errCode = 500
                    }
                    val err = Error(error, errCode)
                    errLiveData.value = err

                    e.printStackTrace()
                }

            })
        return liveData
    }
}
