/*
 * Lists the possible outcomes of an input validation check, with NON meaning no error.
 */
package com.prinevia.flier.validation

enum class ValidationErrorType{
    NON, //에러가 없음
    REQUIRE,
    NOTHING_ATMARK,
    NOTHING_USER_NAME,
    NOTHING_DOMAIN,
    MINIMUM
}
