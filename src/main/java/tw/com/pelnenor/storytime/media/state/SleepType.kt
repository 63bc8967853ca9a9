package tw.com.pelnenor.storytime.media.state

sealed class SleepType {

    /**
     * No sleep timer is set.
     */
    object None : SleepType()

    /**
     * Media sleep with the current media.
     */
    object Current : SleepType()

    /**
     * Sets a sleep timer to stop media playback after a specified duration.
     *
     * @property time The duration in minutes after which Media will be stopped.
     */
    data class Time(val time: Int) : SleepType()

    companion object {
        fun toCountdown15minutes(): SleepType = Time(15)
        fun toCountdown30minutes(): SleepType = Time(30)
        fun toCountdown45minutes(): SleepType = Time(45)
        fun toCountdown60minutes(): SleepType = Time(60)
    }
}
