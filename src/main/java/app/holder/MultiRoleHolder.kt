package app.holder

import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder
import com.google.zxing.common.reedsolomon.ReedSolomonException

/**
 * kind selects the role that payload plays. Each role method casts payload to the type it expects,
 * so calling a method meant for another kind throws ClassCastException.
 */
class MultiRoleHolder(@JvmField var kind: Int, @JvmField var payload: Any?) {

    /**
     * Kind 24: payload is the Galois field. The caller's array is corrected in place.
     */
    @Throws(ReedSolomonException::class)
    fun decodeReedSolomon(
        received: IntArray,
        twoS: Int
    ) {
        ReedSolomonDecoder(payload as GenericGF).decode(received, twoS)
    }
}
