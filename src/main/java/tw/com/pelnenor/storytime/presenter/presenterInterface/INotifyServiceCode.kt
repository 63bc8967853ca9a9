/*
 * Defines distinct integer codes for Facebook, Google and Line login, each offset from a shared
 * base of 1000.
 */
package tw.com.pelnenor.storytime.presenter.presenterInterface

interface INotifyServiceCode {
    companion object {
        const val Base = 1000
        const val NotifyFacebookLoginCode = Base + 1

        const val NotifyGoogleLoginCode = Base + 2

        const val NotifyLineLoginCode = Base + 3
    }
}
