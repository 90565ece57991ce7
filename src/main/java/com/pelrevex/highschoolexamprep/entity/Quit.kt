/*
 * Holds one reason string, fixed at construction.
 */
package com.pelrevex.highschoolexamprep.entity

class Quit(val reason: String)
