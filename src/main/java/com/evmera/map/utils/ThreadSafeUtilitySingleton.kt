/*
 * Tracks which operation codes were seen for the current order id, so that a repeat of code 1 or 3
 * on the same id is flagged; everything goes through one lazily created shared instance.
 */
package com.evmera.map.utils

class ThreadSafeUtilitySingleton {

    private val recordedCodes: ArrayList<Int> = ArrayList()

    private var lastTag: String? = null

    fun judgeHasJumped(operationCode: Int, orderId: String?): Boolean {
        if((1 == operationCode || 3 == operationCode)
                && recordedCodes.contains(operationCode)
                && lastTag == orderId) {
            return true
        }
        // Only a change between two non-null ids clears the history, e.g. (1,"A") then (1,null)
        // twice returns true on the third call.
        if(lastTag != null && orderId != null && orderId != lastTag) {
            recordedCodes.clear()
        }
        lastTag = orderId
        recordedCodes.add(operationCode)
        return false
    }

    fun clear() {
        recordedCodes.clear()
        lastTag = null
    }

    companion object {
        @Volatile
        private var instance: ThreadSafeUtilitySingleton? = null

        fun getInstance(): ThreadSafeUtilitySingleton {
            return instance ?: synchronized(this) {
                instance ?: ThreadSafeUtilitySingleton().also { instance = it }
            }
        }
    }
}
