/*
 * Extracts path segments from app-scheme or https URLs by splitting on "/", and rotates ASCII
 * letters by 13.
 */
package com.prinevia.flier.extensions

import com.prinevia.flier.utils.Logger

fun String.getSchemeCommand() :String{
    val array= split("/")
    Logger.debug("getSchemeCommand: $array")
    return  when{
        array[0] == "flier:" && array.size>2 ->{
            array[2]
        }
        array[0] == "https:" && array.size>3 ->{
            array[3]
        }
        else ->""

    }
}

/**
 * Parameters follow the command: number 0 is index 3 for flier and index 4 for https. A missing
 * segment gives an empty result.
 */
fun String.getUrlParam(number : Int) :String{
    val array= split("/")
    Logger.debug("getUrlParam: $this, $array")
    return  when{
        array[0] == "flier:" && array.size>number+3 ->{
            array[number+3]
        }
        array[0] == "https:" && array.size>number+4 ->{
            array[number+4]
        }
        else -> ""
    }
}

/**
 * 'a' (97) becomes 110 ('n') and 'z' (122) becomes 109 ('m'). Non-letters are kept, and applying
 * this twice restores the input.
 */
fun String.rot13(): String {
    return String(this.toCharArray().map {
        when (val i = it.toInt()) {
            in 97..122 -> { if(i<=122-13) i + 13 else i - 13 }
            in 65..90 -> { if(i<=90-13) i + 13 else i - 13 }
            else -> i
        }.toChar()
    }.toCharArray())
}
