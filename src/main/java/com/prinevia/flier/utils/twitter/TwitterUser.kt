/*
 * Mutable holder for profile fields copied from a verified account; toString prints every field,
 * email included.
 */
package com.prinevia.flier.utils.twitter

class TwitterUser {
    var name: String? = null
    var email: String? = null
    var description: String? = null
    var pictureUrl: String? = null
    var bannerUrl: String? = null
    var language: String? = null
    /**
     * Stays 0 until it is filled from the account id.
     */
    var commentId: Long = 0

    override fun toString(): String {
        return "TwitterUser(name=$name, email=$email, description=$description, pictureUrl=$pictureUrl, bannerUrl=$bannerUrl, language=$language, comment_id=$commentId)"
    }
}
