/*
 * Converts fixed label strings into the integer codes of profile fields, and converts a genre id
 * back into its label. Each method is a when over exact, case-sensitive string or integer
 * equality. A label with extra spaces, different-width characters or any other spelling therefore
 * falls through to the else value instead of failing. The class is reached through
 * ProfileCodesProvider's shared instance, and no method keeps state.
 */
package com.prinevia.flier.utils

import com.prinevia.flier.base.BaseActivity

class ProfileCodes {
    /**
     * Two labels map to 0 and 1; everything else, including an empty string, becomes 2.
     */
    fun getGenderCode(context: BaseActivity, genderName: String): Int {
        return when (genderName) {
            "\u7537\u6027" -> 0
            "\u5973\u6027" -> 1
            else -> 2
        }
    }

    /**
     * The listed labels get codes 1 and 3 through 9, in no numeric order. Code 2 has no label of
     * its own and is returned for any unmatched job name.
     */
    fun getJobCode(context: BaseActivity, jobName: String): Int {
        return when (jobName) {
            "\u4f1a\u793e\u5f79\u54e1\uff0f\u56e3\u4f53\u5f79\u54e1" -> 1
            "\u516c\u52d9\u54e1" -> 3
            "\u500b\u4eba\u4e8b\u696d\u4e3b\uff0f\u81ea\u55b6\u696d" -> 4
            "\u30d1\u30fc\u30c8\u30fb\u30a2\u30eb\u30d0\u30a4\u30c8" -> 5
            "\u6d3e\u9063\u30fb\u5631\u8a17\u30fb\u5951\u7d04\u793e\u54e1" -> 6
            "\u4e3b\u5a66\uff0f\u4e3b\u592b" -> 7
            "\u5b66\u751f" -> 9
            "\u5e74\u91d1\u53d7\u7d66\u8005" -> 8
            else -> 2
        }
    }

    /**
     * Labels for codes 1 to 47 come first, followed by six labels coded 90 to 95 in no numeric
     * order. One explicit label maps to 0, the same value else returns, so 0 means either that
     * label or an unmatched name.
     */
    fun getPrefectureCode(context: BaseActivity, prefName: String): Int {
        return when (prefName) {
            "\u5317\u6d77\u9053" -> 1
            "\u9752\u68ee\u770c" -> 2
            "\u5ca9\u624b\u770c" -> 3
            "\u5bae\u57ce\u770c" -> 4
            "\u79cb\u7530\u770c" -> 5
            "\u5c71\u5f62\u770c" -> 6
            "\u798f\u5cf6\u770c" -> 7
            "\u8328\u57ce\u770c" -> 8
            "\u6803\u6728\u770c" -> 9
            "\u7fa4\u99ac\u770c" -> 10
            "\u57fc\u7389\u770c" -> 11
            "\u5343\u8449\u770c" -> 12
            "\u6771\u4eac\u90fd" -> 13
            "\u795e\u5948\u5ddd\u770c" -> 14
            "\u65b0\u6f5f\u770c" -> 15
            "\u5bcc\u5c71\u770c" -> 16
            "\u77f3\u5ddd\u770c" -> 17
            "\u798f\u4e95\u770c" -> 18
            "\u5c71\u68a8\u770c" -> 19
            "\u9577\u91ce\u770c" -> 20
            "\u5c90\u961c\u770c" -> 21
            "\u9759\u5ca1\u770c" -> 22
            "\u611b\u77e5\u770c" -> 23
            "\u4e09\u91cd\u770c" -> 24
            "\u6ecb\u8cc0\u770c" -> 25
            "\u4eac\u90fd\u5e9c" -> 26
            "\u5927\u962a\u5e9c" -> 27
            "\u5175\u5eab\u770c" -> 28
            "\u5948\u826f\u770c" -> 29
            "\u548c\u6b4c\u5c71\u770c" -> 30
            "\u9ce5\u53d6\u770c" -> 31
            "\u5cf6\u6839\u770c" -> 32
            "\u5ca1\u5c71\u770c" -> 33
            "\u5e83\u5cf6\u770c" -> 34
            "\u5c71\u53e3\u770c" -> 35
            "\u5fb3\u5cf6\u770c" -> 36
            "\u9999\u5ddd\u770c" -> 37
            "\u611b\u5a9b\u770c" -> 38
            "\u9ad8\u77e5\u770c" -> 39
            "\u798f\u5ca1\u770c" -> 40
            "\u4f50\u8cc0\u770c" -> 41
            "\u9577\u5d0e\u770c" -> 42
            "\u718a\u672c\u770c" -> 43
            "\u5927\u5206\u770c" -> 44
            "\u5bae\u5d0e\u770c" -> 45
            "\u9e7f\u5150\u5cf6\u770c" -> 46
            "\u6c96\u7e04\u770c" -> 47
            "\u6d77\u5916(\u5317\u7c73\u30fb\u4e2d\u7c73)" -> 91
            "\u6d77\u5916(\u30e8\u30fc\u30ed\u30c3\u30d1)" -> 93
            "\u6d77\u5916(\u30aa\u30bb\u30a2\u30cb\u30a2)" -> 92
            "\u6d77\u5916(\u5357\u7c73\u30fb\u30a2\u30d5\u30ea\u30ab)" -> 95
            "\u6d77\u5916(\u4e2d\u8fd1\u6771)" -> 94
            "\u672a\u8a2d\u5b9a" -> 0
            "\u6d77\u5916(\u30a2\u30b8\u30a2)" -> 90
            else -> 0
        }
    }

    /**
     * Codes 1 to 21 follow the order of the labels; any other name, an empty one included, gets
     * 22.
     */
    fun getRoleCode(context: BaseActivity, roleName: String): Int {
        return when (roleName) {
            "\u8fb2\u6797\u6c34\u7523" -> 1
            "\u571f\u6728\u5efa\u7bc9" -> 2
            "\u88fd\u9020" -> 3
            "\u96fb\u6c17\u30fb\u30ac\u30b9\u30fb\u6c34\u9053" -> 4
            "\u904b\u8f38\u30fb\u901a\u4fe1" -> 5
            "\u65c5\u884c" -> 6
            "\u5378\u30fb\u5546\u793e" -> 7
            "\u5c0f\u58f2" -> 8
            "\u98f2\u98df\u5e97" -> 9
            "\u91d1\u878d\u30fb\u4fdd\u967a" -> 10
            "\u4e0d\u52d5\u7523" -> 11
            "\u30de\u30b9\u30b3\u30df\u30fb\u5e83\u544a\u30fb\u5370\u5237" -> 12
            "\u533b\u7642\u30fb\u4fdd\u5065\u885b\u751f" -> 13
            "\u6559\u80b2" -> 14
            "\u5a2f\u697d" -> 15
            "IT\u30fb\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2" -> 16
            "\u30b3\u30f3\u30b5\u30eb\u30c6\u30a3\u30f3\u30b0\u30fb\u30b7\u30f3\u30af\u30bf\u30f3\u30af" -> 17
            "\u4f1a\u8a08\u4e8b\u52d9\u6240" -> 18
            "\u6cd5\u5f8b\u4e8b\u52d9\u6240" -> 19
            "\u500b\u4eba\u30b5\u30fc\u30d3\u30b9" -> 20
            "\u4e8b\u696d\u30b5\u30fc\u30d3\u30b9" -> 21
            else -> 22
        }
    }

    /**
     * Works in the reverse direction: ids 1 to 9 each select a label.
     */
    fun getGenreName(context: BaseActivity, genreId: Int): String {
        return when (genreId) {
            1 -> "\u6587\u5b66\u30fb\u8a55\u8ad6"
            2 -> "\u4eba\u6587\u30fb\u601d\u60f3"
            3 -> "\u793e\u4f1a\u30fb\u653f\u6cbb"
            4 -> "\u6b74\u53f2\u30fb\u5730\u7406"
            5 -> "\u30d3\u30b8\u30cd\u30b9\u30fb\u7d4c\u6e08"
            6 -> "\u6295\u8cc7\u30fb\u91d1\u878d\u30fb\u4f1a\u793e\u7d4c\u55b6"
            7 -> "\u79d1\u5b66\u30fb\u30c6\u30af\u30ce\u30ed\u30b8\u30fc"
            8 -> "\u533b\u5b66\u30fb\u85ac\u5b66"
            9 -> "\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u30fc\u30fbIT"
            else -> {
                // This return exits at once with the value the when would have yielded anyway.
                // Every id outside 1..9, including 0 and negatives, gets this label.
                return "\u30a2\u30fc\u30c8\u30fb\u5efa\u7bc9\u30fb\u30c7\u30b6\u30a4\u30f3"
            }
        }
    }
}
