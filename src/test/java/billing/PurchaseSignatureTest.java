/*
 * Signs a purchase JSON with a fresh RSA key pair. BaseLayoutBinding.verifyPurchase must accept it
 * with the Base64 public key and reject a changed JSON, another pair's public key, an empty
 * signature and text that is not Base64.
 */
package billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/** A purchase counts only when its JSON carries a valid signature of the key's holder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PurchaseSignatureTest {
    @Test
    public void acceptsOnlyAnIntactSignatureOfTheMatchingKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        KeyPair other = generator.generateKeyPair();
        // The X.509-encoded public key, Base64 without line breaks, is the form passed as
        // verifyPurchase's key.
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String json = "{\"productId\":\"upgrade_pro_month\",\"purchaseState\":0}";
        // SHA1withRSA is taken over the JSON's UTF-8 bytes; the first assertion holds only if
        // verification hashes the same bytes with the same algorithm.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(BaseLayoutBinding.verifyPurchase(key, json, signature));
        // Changing "month" to "year" alters the signed bytes, so the signature no longer matches.
        assertFalse(BaseLayoutBinding.verifyPurchase(key, json.replace("month", "year"), signature));
        String otherKey = Base64.encodeToString(other.getPublic().getEncoded(), Base64.NO_WRAP);
        assertFalse(BaseLayoutBinding.verifyPurchase(otherKey, json, signature));
        assertFalse(BaseLayoutBinding.verifyPurchase(key, json, ""));
        assertFalse(BaseLayoutBinding.verifyPurchase(key, json, "not base64 !"));
    }
}
