/*
 * Creates and checks SHA1withRSA signatures over text encoded in a caller-given charset, using
 * keys held by Config. sign decodes the Base64 PKCS#8 private key, signs the text and returns the
 * signature as Base64. verify decodes the Base64 X.509 public key and the Base64 signature, then
 * checks the signature. Neither method throws: any failure is printed, after which sign returns
 * null and verify returns false.
 */
package cn.velrivik.sumpay.plugin.util;

import cn.velrivik.sumpay.plugin.config.Config;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 *
 * RSA签名工具类
 */
public class RSAUtil {
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    /**
     * RSA签名
     *
     * @param plainText 待签名明文
     * @param inputCharset 输入字符编码
     * @return 签名
     */
    public static String sign(String plainText, String inputCharset) {
        String sign = null;
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(android.util.Base64.decode(Config.getInstance().getPrivateKey(), android.util.Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey prikey = keyf.generatePrivate(keySpec);
            Signature signet = Signature.getInstance(SIGNATURE_ALGORITHM);
            signet.initSign(prikey);
            signet.update(plainText.getBytes(inputCharset));
            byte[] signed = signet.sign();
            // android.util.Base64.DEFAULT wraps long output with line breaks, so the returned
            // signature text can contain newlines.
            sign = android.util.Base64.encodeToString(signed, android.util.Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * RSA 验签
     *
     * @param content 待验签明文
     * @param sign 签名
     * @param inputCharset 输入字符编码
     * @return 验签结果 true-验签成功 false-验签失败
     */
    public static boolean verify(String content, String sign, String inputCharset) {
        boolean result = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Log.info("SDK 验签公钥：" + Config.getInstance().getPublicKey());
            byte[] encodedKey = android.util.Base64.decode(Config.getInstance().getPublicKey(), android.util.Base64.DEFAULT);
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(publicKey);
            signature.update(content.getBytes(inputCharset));
            result = signature.verify(android.util.Base64.decode(sign, android.util.Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
