/*
 * Holds an error's message text together with an integer code, both read-only.
 */
package com.pelrevex.highschoolexamprep.entity

class Error(val message: String, val code: Int)
