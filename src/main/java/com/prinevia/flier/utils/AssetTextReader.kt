/*
 * Reads a text asset as UTF-8 line by line and returns it with every line ended by a newline
 * character. As a result, CRLF endings become LF, a missing final newline is added, and an empty
 * asset yields an empty string.
 */
package com.prinevia.flier.utils

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

class AssetTextReader {
    companion object {
        fun readAssetText(context: Context, fileName: String): String {
            val buf = StringBuilder()
            val input = context.assets.open(fileName)
            val reader = BufferedReader(InputStreamReader(input, "UTF-8"))
            var line = reader.readLine()
            while (line != null) {
                buf.append(line).append("\n")
                line = reader.readLine()
            }
            reader.close()
            return buf.toString()
        }
    }
}
