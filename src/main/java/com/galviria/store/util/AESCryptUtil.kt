/*
 * Symmetric AES encryption of strings with a key built into the object, carrying ciphertext as
 * single-line Base64 text that decrypt turns back into the original string.
 */
package com.galviria.store.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES 加解密，密文使用 Base64 编码
 */
object AESCryptUtil {
    private const val password = "PLACEHOLDER_KEY!"

    fun encrypt(input: String): String {
        return Cipher.getInstance("AES").apply {
            // Key bytes come from the constant's UTF-8 encoding, and decrypt must build the
            // identical key and transformation or it cannot recover the text.
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(password.toByteArray(), "AES"))
        }.doFinal(input.toByteArray()).let {
            String(Base64.encode(it, Base64.NO_WRAP))
        }
    }

    fun decrypt(input: String): String {
        // Malformed Base64 input makes decode throw IllegalArgumentException before any decryption
        // starts.
        return Cipher.getInstance("AES").apply {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(password.toByteArray(), "AES"))
        }
            .doFinal(Base64.decode(input, Base64.NO_WRAP))
            .let {
                String(it)
            }
    }
}
