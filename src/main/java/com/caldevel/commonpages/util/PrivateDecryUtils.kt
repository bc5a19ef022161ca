package com.caldevel.commonpages.util

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks that a whitelist file was issued by the maker: "message" is the Base64 SHA256withRSA
 * signature of the file's "data" text, made with the maker's private key.
 */
object PrivateDecryUtils {
    /**
     * The maker's RSA public key (X.509, Base64). The project does not have it, so it is not
     * shipped and every file is refused.
     */
    private const val MAKER_PUBLIC_KEY = ""

    fun verifySignature(message: String?, data: String?): Boolean {
        // A null or empty signature or text is refused before any key work.
        if (MAKER_PUBLIC_KEY.isEmpty() || message.isNullOrEmpty() || data.isNullOrEmpty()) return false
        return try {
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(MAKER_PUBLIC_KEY, Base64.DEFAULT)))
            val signature = Signature.getInstance("SHA256withRSA")
            signature.initVerify(key)
            // The text is verified as UTF-8 bytes, so the signer must have used the same encoding.
            signature.update(data.toByteArray(Charsets.UTF_8))
            signature.verify(Base64.decode(message, Base64.DEFAULT))
        } catch (e: Exception) {
            // Bad Base64, a bad key or a failed check all give false instead of throwing.
            false
        }
    }
}
