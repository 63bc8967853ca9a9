/*
 * Declares nullable trial duration, trial path and freemium flag for implementing types.
 */
package tw.com.pelnenor.storytime.model.response

interface Freemiumable {
    val trialDuration: Int?
    val trialPath: String?
    val isFreemium: Boolean?
}
