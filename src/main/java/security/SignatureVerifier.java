package security;

import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a Play purchase: its JSON must carry a SHA1withRSA signature made with the publisher's
 * key.
 */
public final class SignatureVerifier {
    /**
     * The publisher's base64 RSA public key from the Play Console. None ships with this project,
     * so every purchase is refused.
     */
    public static final String BASE_64_ENCODED_PUBLIC_KEY = "";

    /**
     * Returns false for an empty key, data or signature and for a bad signature. A malformed key
     * throws IOException.
     */
    public static boolean verify(String signedData, String signature) throws IOException {
        // Empty or null inputs return false before any key parsing or signature work.
        if (BASE_64_ENCODED_PUBLIC_KEY.isEmpty() || signedData == null || signedData.isEmpty() || signature == null || signature.isEmpty()) {
            return false;
        }
        PublicKey key;
        try {
            byte[] decodedKey = Base64.decode(BASE_64_ENCODED_PUBLIC_KEY, Base64.DEFAULT);
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // RSA and SHA1withRSA are standard Java providers, so their absence is treated as
            // unrecoverable.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            // Bad base64 (IllegalArgumentException) or a key that is not X.509 surfaces as an
            // IOException for the caller to log.
            throw new IOException("Invalid key specification: " + e);
        }
        try {
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            verifier.update(signedData.getBytes());
            return verifier.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException | IllegalArgumentException e) {
            // A malformed signature, bad base64 included, counts as not verified rather than as an
            // error.
            return false;
        }
    }
}
