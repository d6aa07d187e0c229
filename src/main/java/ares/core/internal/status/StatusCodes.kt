/*
 * Names the integer status codes sent with results; each constant is a distinct value from 0 to 3.
 */
package ares.core.internal.status

/**
 * Status codes that results carry to the game's MessageListener.
 */
object StatusCodes {
    const val IS_ACCOUNT_READY = 0
    const val IS_CANCEL = 1
    const val IS_NOT_CANCEL = 2
    const val IS_ACCOUNT_FAIL = 3
}
