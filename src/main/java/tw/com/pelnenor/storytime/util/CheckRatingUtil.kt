/*
 * Decides when to ask for a Play in-app review and launches it. Each updateRating call moves a
 * stored RatingVO from no rule to a first rule that counts visits for seven days. After that it
 * moves to a second rule that counts sessions in memory. Once either count reaches three, it sets
 * an allow flag in AppConfig. showRatingDialog clears that flag and marks the review as shown,
 * after which updateRating only clears the flag.
 */
package tw.com.pelnenor.storytime.util

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Calendar
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.RatingVO

class CheckRatingUtil private constructor(private val mContext: Context) {

    val showRatingRule1 = "review_dialog_in7days"
    val showRatingRule2 = "review_dialog_over7days"
    /**
     * Not stored in RatingVO, so the second rule's session tally starts at zero for each new
     * instance.
     */
    var sessionCount = 0

    var sessionCheckCount: Int = 0
    var isRemoteConfigOpen = false

    /**
     * False whenever the remote switch is off, and also once the dialog has been shown.
     */
    fun isShowRatingDialog() = if(isRemoteConfigOpen) !AppConfig.isRatingAlreadyShow() else false

    fun getRating() = AppConfig.ratingData ?: RatingVO()

    fun setRating(ratingVO: RatingVO) {
        AppConfig.ratingData = ratingVO
    }

    fun updateRating() {
        if(!isShowRatingDialog()) {
            AppConfig.setIsRatingShowAllow(false)
            return
        }

        val rating = getRating()
        if(rating.rule == showRatingRule1) {
            val curTime = Calendar.getInstance().timeInMillis
            val expireTimeStamp = rating.expireTimeStampForRule1
            // Relies on the timestamp that the first-visit branch below sets together with the
            // first rule; after seven days the rule switches and this call counts as the first
            // session.
            if(curTime > expireTimeStamp!!) {
                rating.expireTimeStampForRule1 = 0
                rating.rule = showRatingRule2
                sessionCount++
            } else {
                rating.rule = showRatingRule1
                rating.count = rating.count + 1
                rating.count = rating.count
            }
        } else if(rating.rule == showRatingRule2) {
            sessionCount++
        } else {
            // First visit: expiry becomes now plus seven days and count rises by one, so a count
            // starting at 0 reaches 3 on the third visit inside the window.
            val calendar2 = Calendar.getInstance()
            calendar2.add(Calendar.DAY_OF_YEAR, 7)
            rating.expireTimeStampForRule1 = calendar2.timeInMillis
            rating.rule = showRatingRule1
            rating.count = rating.count + 1
            rating.count = rating.count
        }

        setRating(rating)
        updateIsRatingAllow(rating.rule, rating.count, sessionCount)
    }

    private fun updateIsRatingAllow(rule: String?, count: Int, sessionCount: Int) {
        if(rule == showRatingRule1) {
            if(3 <= count) {
                AppConfig.setIsRatingShowAllow(true)
                AppConfig.ratingRule = showRatingRule1
            }
        } else if(rule == showRatingRule2){
            if(3 <= sessionCount) {
                AppConfig.setIsRatingShowAllow(true)
                AppConfig.ratingRule = showRatingRule2
            }
        }
    }

    fun showRatingDialog(activity: Activity) {
        // Both flags are set before the review request, so even if the flow fails, updateRating
        // will not allow the dialog again.
        AppConfig.setIsRatingAlreadyShow(true)
        AppConfig.setIsRatingShowAllow(false)

        val manager = ReviewManagerFactory.create(activity)

        val request: Task<ReviewInfo> = manager.requestReviewFlow()
            request.addOnCompleteListener { request ->
            if(request.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = request.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // Nothing to do once the review flow finishes
                }
            }
        }
    }

    companion object {
        private const val TAG = "CheckRatingUtil"

        private var mInstance: CheckRatingUtil? = null
        fun instance(context: Context): CheckRatingUtil? {
            synchronized(TAG) {
                if (mInstance == null) {
                    mInstance = CheckRatingUtil(context)
                }
            }
            return mInstance
        }
    }
}
