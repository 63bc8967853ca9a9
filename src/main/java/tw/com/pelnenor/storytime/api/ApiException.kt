package tw.com.pelnenor.storytime.api

/**
 * A failed call or sign-in, with the server's (or provider's) error code.
 */
class ApiException(val code: String?, message: String?) : Exception(message)
