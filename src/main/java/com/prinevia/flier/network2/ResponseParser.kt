/*
 * Turns a Retrofit response into a Success holding its body, or into a Failure holding the status
 * code and a Gson-parsed ErrorBody.
 */
package com.prinevia.flier.network2

import com.prinevia.flier.models.ErrorBody
import com.google.gson.Gson
import retrofit2.Response

class ResponseParser {

    companion object factory {

        fun <T> toResult(response: Response<T>): Result<T> {

            if (response.isSuccessful) {

                // The unchecked cast lets a null body pass through as Success(null).
                @Suppress("UNCHECKED_CAST")
                return Result.Success(response.body() as T)

            } else {

                val errorBody = parseErrorBody(response)

                return Result.Failure(response.code(), errorBody)
            }
        }

        fun <T> parse(response: Response<T>): Result<T> = toResult(response)

        fun <T> parseErrorBody(response: Response<T>): ErrorBody? {

            val gson = Gson()

            val h = response.errorBody()

            // A missing error body gives a null string, which Gson turns into null.
            return gson.fromJson(h?.string(), ErrorBody::class.java)
        }
    }
}
