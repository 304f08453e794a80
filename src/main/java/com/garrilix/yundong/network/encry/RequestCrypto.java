/*
 * Builds and unwraps a hybrid-encrypted message envelope. Outgoing parameters are signed with the
 * RSA private key, serialized to JSON, Base64-encoded, then AES-encrypted under a fresh
 * 16-character key. That key is RSA-encrypted with the public key and sent as the token. Responses
 * reverse the steps using the private key.
 */
package com.garrilix.yundong.network.encry;

import com.garrilix.yundong.Utils.LogUtil;

import java.util.TreeMap;

public class RequestCrypto {

    private static final String RSA_PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtv3Y2G3FYaDCCmdHFegPSLQ275r1rtUZyn9wzQVm6GsVOp9wlQ+l7NdzhROdn/Rb6cxy+puJyjupiYnH0LLNCQNy7qd28QKPWVmdVixyoodeqZ+ymwmwJMxTA3F52PhdVjTmepbJ+8Q+CLBGrlOBYCvgyfwq1q/tV6aiEZe+f7oJl6+Avy5DhI5f75ULYdnWvjV7BNKKm62jeoBhSHFkclp+DIyqOFFBGIdY/sw3g+Yu3zOJ/SMsk8XVq063RDHVUm/+TLpDpy6mAJRmcdTGEoFIoEKwd+Arh+akntjgo5MdCLnQyvOJQN14NZphxFGIN+kF+QUfnBTWihliQRlj/wIDAQAB";

   /**
    * The key argument is the RSA-wrapped AES key; Base64 decoding follows AES decryption, the
    * inverse of the encode-then-encrypt order in encryptRequest.
    */
   public static String decryptResponse(String data, String key) throws Exception {
       // The AES key arrives RSA-encrypted; recover it, then decrypt the payload with it
       String aesKey = RsaUtil.decryptByPrivateKey(key, RequestCrypto.RSA_PRIVATE_KEY);
       LogUtil.debug("QdRequestUtil", "解密后的明文 :aeskey =");
       String encryptData = Base64Codec.decode(AesCipher.decrypt(data, aesKey));
       LogUtil.debug("QdRequestUtil","解密后的明文 :data ="+ encryptData);
       return  encryptData;
   }

   public static TreeMap<String, String> encryptRequest(TreeMap<String, String> treeMap) throws Exception {
       TreeMap<String, String> result = new TreeMap<>();
       // Signing runs before "sign" is inserted, so the signature covers only the caller's
       // entries; the caller's map is modified and any existing "sign" value is replaced.
       final String sign =  SignUtil.sign(treeMap, RequestCrypto.RSA_PRIVATE_KEY);
       treeMap.put("sign",sign);
       String info = com.alibaba.fastjson.JSON.toJSONString(treeMap);
       // Payload is encrypted with a random AES key, which is itself sent RSA-encrypted as the token
       String aesKey = RandomKeyGenerator.randomString(16);
       final String data = AesCipher.encrypt(Base64Codec.encode(info), aesKey);
       final String encryptKey = RsaUtil.encryptByPublicKey(aesKey, RequestCrypto.PUBLIC_KEY);
       LogUtil.debug("QdRequestUtil", "加密前的请求数据 info = " + info);
       LogUtil.debug("QdRequestUtil", "加密后的请求数据 sign = " + sign);
       LogUtil.info("QdRequestUtil", "加密后的请求数据 data = " + data);
       LogUtil.info("QdRequestUtil", "加密后的请求数据 aesKey = ");
       LogUtil.info("QdRequestUtil", "加密后的请求数据 encryptkey = " + encryptKey);
       // Only the "data" and "token" entries are sent; the parameters travel solely inside the
       // ciphertext.
       result.put("data", data);
       result.put("token", encryptKey);
       return result;
   }
}
