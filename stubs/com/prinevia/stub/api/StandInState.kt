// Stands in for the app's REST API server (its data side): the run's users, memos, follows and
// readings held in memory, and the made-up catalogue (catalogue.json) they refer to.
package com.prinevia.stub.api

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class CSummary(
    val id: Int, val title: String, val subtitle: String, val authors: List<Int>, val publisher: Int,
    val release: String, val released: String, val free: Boolean, val new: Boolean,
    val masterpiece: Boolean, val recommend: Boolean, val categories: List<Int>, val writer: Int,
    val pages: Int, val price: Int, val views: Int, val voice: Boolean, val review: String,
    val body: List<String>, val important: List<String>, val about_author: String,
    val score: Map<String, Double>
)

class CMember(
    val srp_id: String, val name: String, val introduction: String, val department: String,
    val position: String, val is_opening: Boolean, val can_search: Boolean, val course: Int,
    val pickup: Int, val memos: List<Map<String, Any>>, val read: Map<String, Double>,
    val favorites: List<Double>, val follows: List<String>
)

class User(val id: Int, var email: String, var password: String, var name: String, var srpId: String) {
    var birth = 1900; var gender = 2; var pref = 0; var job = 2; var role = 22
    /** Favourite genre ids, kept as "2,5" whatever form they are sent in ("2, 5", "[2,5]"). */
    var favorites = ""; set(v) { field = Regex("\\d+").findAll(v).joinToString(",") { it.value } }
    var fontSize = 13; var notification = true; var magazine1 = 0
    var course = 1; var payType = 0; var key = ""; var secret = ""
    /** Info tokens given and not yet spent: each is good for one POST /v3/user/info. */
    val tokens = linkedSetOf<String>()
    /** The last token given; setting one gives it (an empty one spends them all). */
    var token = ""; set(v) { field = v; if (v.isEmpty()) tokens.clear() else tokens += v }
    /** The business group (biz_groups in the catalogue; 0 none) and its SRP use (0 off, 1 open, 2 closed). */
    var bizGroupId = 0; var bizGroupUseSrp = 0
    var isOpening = true; var canSearch = true; var isConfirmed = false; var isConfigured = false
    var image = ""; var introduction = ""; var pickup = 0; var department = ""; var position = ""
    var retired = false; var cancelled = false; var appRated = false; var purchaseToken = ""
    val connects = linkedMapOf<String, String>()
    val favs = linkedMapOf<Int, Long>(); val bookmarks = linkedMapOf<Int, Long>()
    val percent = linkedMapOf<Int, Int>(); val readAt = linkedMapOf<Int, Long>()
    val history = mutableListOf<Pair<Int, Long>>(); val voiceHistory = mutableListOf<Pair<Int, Long>>()
    var voiceRepeat = 0; var voiceOrder = 0; var voiceRead = 0
    val follows = linkedSetOf<Int>(); val requests = linkedMapOf<Int, Long>()
    val blocks = linkedSetOf<Int>(); val mutes = linkedSetOf<Int>(); val reports = mutableListOf<Pair<Int, Int>>()
    val permitted = linkedMapOf<Int, Long>(); val schoolDone = linkedMapOf<Int, List<Int>>()
    val retireForm = mutableListOf<Map<String, String>>(); val referrers = mutableListOf<Pair<String, String>>()
    val readBiz = linkedSetOf<Int>()
}

class Memo(val id: Int, val userId: Int, val summaryId: Int, var text: String, var isOpening: Boolean, val created: Long) {
    var updated = created
    val nices = linkedMapOf<Int, Long>(); val clips = linkedSetOf<Int>()
}

class Note(val id: Int, val to: Int, val type: Int, val from: Int, val memoId: Int, val recommendId: Int, val created: Long) {
    var read = false
}

class Recommend(val id: Int, val from: Int, val to: Int, val summaryId: Int, val message: String, val created: Long) {
    var appreciated = false
}

/** The run's state. Every read and write goes through the server's one lock (see ApiStandIn). */
class StandInState(catalogueText: String, val base: String) {
    val gson = Gson()
    val c: JsonObject = gson.fromJson(catalogueText, JsonObject::class.java)
    val summaries: List<CSummary> = list("summaries", CSummary::class.java)
    val appKey: String = c["app_key"].asString
    val appSecret: String = c["app_secret"].asString
    val users = mutableListOf<User>()
    val memos = mutableListOf<Memo>()
    val notes = mutableListOf<Note>()
    val recommends = mutableListOf<Recommend>()
    val inquiries = mutableListOf<Map<String, Any?>>()
    val devices = linkedMapOf<String, MutableMap<String, Any?>>()
    val resetRequests = mutableListOf<Pair<String, Long>>()
    /** The tokens of the reset links mailed on those requests (token -> email), each good once. */
    val resetTokens = linkedMapOf<String, String>()
    /** Install and update reports of apps not logged in (type -> referrer). */
    val installs = mutableListOf<Pair<String, String>>()
    /** Purchase tokens that the store would verify: only a test puts one here (token -> product id). */
    val verifiedPurchases = linkedMapOf<String, String>()
    /** The facility account whose Wi-Fi this machine is on (GET /v3/user/check); only a test sets one. */
    var facility: User? = null
    private var nextId = 1000
    var clock: () -> Long = { System.currentTimeMillis() }

    init { seedMembers() }

    fun <T> list(name: String, type: Class<T>): List<T> = c.getAsJsonArray(name).map { gson.fromJson(it, type) }
    fun arr(name: String): JsonArray = c.getAsJsonArray(name)
    fun id() = ++nextId
    fun now() = clock()
    fun newSecret() = java.util.UUID.randomUUID().toString().replace("-", "")

    fun summary(id: Int) = summaries.firstOrNull { it.id == id }
    fun bizGroup(id: Int) = arr("biz_groups").map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }
    fun bizNotices(u: User) = bizGroup(u.bizGroupId)?.getAsJsonArray("notices")?.map { it.asJsonObject } ?: emptyList()
    fun userByKey(key: String?, secret: String?) = users.firstOrNull { !it.retired && it.key.isNotEmpty() && it.key == key && it.secret == secret }
    fun userBySrp(srp: String) = users.firstOrNull { !it.retired && it.srpId == srp }
    fun userById(id: Int) = users.firstOrNull { it.id == id }
    fun userByEmail(email: String) = users.firstOrNull { !it.retired && it.email.isNotEmpty() && it.email.equals(email, true) }

    fun addUser(email: String, password: String, name: String): User {
        val id = id()
        val u = User(id, email, password, name, "user$id")
        u.key = newSecret(); u.secret = newSecret()
        users += u
        return u
    }

    private fun seedMembers() {
        val t = now()
        val members = list("members", CMember::class.java)
        members.forEach { m ->
            val u = addUser("", "", m.name)
            u.srpId = m.srp_id; u.key = ""; u.secret = ""
            u.introduction = m.introduction; u.department = m.department; u.position = m.position
            u.isOpening = m.is_opening; u.canSearch = m.can_search; u.course = m.course; u.pickup = m.pickup
            u.image = "$base/media/image/member_${m.srp_id}.png"
            m.read.forEach { (sid, p) ->
                val s = sid.toInt(); u.percent[s] = p.toInt(); u.readAt[s] = t - TimeUnit.DAYS.toMillis(2)
                u.history += s to t - TimeUnit.DAYS.toMillis(2)
            }
            m.favorites.forEach { u.favs[it.toInt()] = t }
            m.memos.forEach {
                memos += Memo(id(), u.id, (it["summary"] as Double).toInt(), it["comment"] as String,
                    it["is_opening"] as Boolean, t - TimeUnit.DAYS.toMillis(1))
            }
        }
        members.forEach { m -> m.follows.forEach { f -> userBySrp(f)?.let { userBySrp(m.srp_id)!!.follows += it.id } } }
    }

    // ---- rules computed from the data ----

    fun readCount(sid: Int, since: Long) = users.sumOf { u -> u.history.count { it.first == sid && it.second >= since } }

    /** Ranking by reads in the window (daily, weekly, monthly, yearly), then by the catalogue's views. */
    fun ranking(type: String, genre: Int): List<CSummary> {
        val days = when (type) { "daily" -> 1L; "weekly" -> 7L; "yearly" -> 365L; else -> 30L }
        val since = now() - TimeUnit.DAYS.toMillis(days)
        return summaries.filter { genre == 0 || genre in it.categories }
            .sortedWith(compareByDescending<CSummary> { readCount(it.id, since) }.thenByDescending { it.views }.thenBy { it.id })
    }

    fun monthStart(t: Long): Long {
        val cal = java.util.Calendar.getInstance(); cal.timeInMillis = t
        cal.set(java.util.Calendar.DAY_OF_MONTH, 1)
        listOf(java.util.Calendar.HOUR_OF_DAY, java.util.Calendar.MINUTE, java.util.Calendar.SECOND, java.util.Calendar.MILLISECOND).forEach { cal.set(it, 0) }
        return cal.timeInMillis
    }

    val silverQuota: Int get() = c["silver_monthly_permissions"].asInt

    /** 0 readable, 1 a free-plan user on a paid summary, 2 a silver user without this summary's permission. */
    fun reason(u: User?, s: CSummary): Int = when {
        s.free -> 0
        u == null || u.course <= 1 -> 1
        u.course >= 3 -> 0
        u.permitted.containsKey(s.id) -> 0
        else -> 2
    }

    /** Silver users get a permission per paid summary, up to the monthly quota; gold always; free never. */
    fun requestPermission(u: User?, s: CSummary): Boolean {
        if (reason(u, s) == 0) return true
        if (u == null || u.course != 2) return false
        val used = u.permitted.values.count { it >= monthStart(now()) }
        if (used >= silverQuota) return false
        u.permitted[s.id] = now()
        return true
    }

    fun canSee(viewer: User?, owner: User): Boolean =
        viewer?.id == owner.id || ((owner.isOpening || (viewer != null && owner.id in viewer.follows)) &&
            (viewer == null || (viewer.id !in owner.blocks && owner.id !in viewer.blocks)))

    fun memoVisible(viewer: User?, m: Memo): Boolean {
        val owner = userById(m.userId) ?: return false
        if (viewer?.id == owner.id) return true
        return m.isOpening && !owner.retired && canSee(viewer, owner) && (viewer == null || owner.id !in viewer.mutes)
    }

    fun followers(u: User) = users.filter { !it.retired && u.id in it.follows }

    fun notify(to: Int, type: Int, from: Int, memoId: Int = 0, recommendId: Int = 0) {
        if (to != from) notes += Note(id(), to, type, from, memoId, recommendId, now())
    }

    companion object {
        private val fmt = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd HH:mm:ss") }
        fun time(t: Long): String = fmt.get().format(Date(t))
        fun elapsed(t: Long, now: Long): String {
            val s = (now - t) / 1000
            return when {
                s < 60 -> "たった今"
                s < 3600 -> "${s / 60}分前"
                s < 86400 -> "${s / 3600}時間前"
                else -> "${s / 86400}日前"
            }
        }
    }
}
