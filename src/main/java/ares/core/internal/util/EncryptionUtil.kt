/*
 * Turns the config asset back into plain text: Base64-decodes it, decrypts it with the given key,
 * and reads the result as UTF-8.
 */
package ares.core.internal.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Reads the config asset's format: Base64 text of DES/ECB/PKCS5Padding cipher text.
 */
object EncryptionUtil {

    /**
     * Decrypts [text] with the bytes of [key], which must be 8 bytes long, and returns the UTF-8
     * plain text.
     */
    fun decrypt(text: String, key: String): String {
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "DES"))
        // Base64.DEFAULT accepts line breaks in the text. A wrong key or damaged text usually
        // fails the padding check, so doFinal throws instead of returning text.
        return String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), Charsets.UTF_8)
    }
}
