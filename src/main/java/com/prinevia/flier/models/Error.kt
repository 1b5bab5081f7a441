/*
 * Holds an integer code and a message string describing an error.
 */
package com.prinevia.flier.models

data class Error(val code: Int,val message:String)
