// Stand-in for TUIChat's RSAUtils: decrypts data that the server encrypted with its RSA private key.
package com.tencent.qcloud.tuikit.tuichat.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RSAUtils {
    /** base64Data: Base64 of the RSA/PKCS#1 blocks; publicKey: Base64 X.509 key. Returns the UTF-8 text. */
    public static String decryptByPublicKey(String base64Data, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey)));
        int block = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8;
        byte[] data = Base64.getMimeDecoder().decode(base64Data);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
