/*
 * Holds a response's list of questions, which may be null.
 */
package com.pelrevex.highschoolexamprep.entity

class QuestionResponse(var data: List<Question>? = null)
