/*
 * Provides stateless static helpers for hashing and Base64: two HMAC-MD5 variants and two plain
 * MD5 variants, each giving lowercase hex, plus Base64 encode and decode wrappers. enAndDeCode
 * sends its input to encryptBASE64 or decryptBASE64, except avatar values, which it decodes with
 * the Android Base64 class and then strips of their first path segment. Most failures are caught
 * and turned into an empty string or null, so callers check the return value instead of catching
 * exceptions.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.data;

import android.util.Base64;
import android.util.Log;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.BASE64Decoder;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.BASE64Encoder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Hmac {

    public static String hmacMd5Hex(String value,String secketkey) {
        try {
            byte[] keyBytes = secketkey.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));
            // Width is twice the byte count, 32 digits for a 16-byte MD5 result, because
            // BigInteger drops leading zero bytes; a digest starting 0x00 0x3f would otherwise
            // print two digits short.
            String hex = String.format("%0" + rawHmac.length * 2 + "x", new BigInteger(1, rawHmac));
            Log.e("TAG","hmac_sha1==:"+hex);
            return hex;
        } catch (Exception e) {
            return "";
        }
    }

    /***
     * 在Java中使用javax.crypto包中的Mac类实现Hmac算法
     *
     * @param content - 内容
     * @param keyStr  - 密钥
     * @return 十六进制的HmacMD5值，失败时为空串
     */
    public static String getHmacMd5Str(String content, String keyStr) {
        String HMAC_MD5 = "HmacMD5";
        String CHARSET = "UTF-8";
        String ascii = "ASCII";
        String hmacMd5Str = "";
        try {
            byte[] data = keyStr.getBytes(CHARSET);
            // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
            SecretKeySpec secretKey = new SecretKeySpec(data, HMAC_MD5);
            // 生成一个实现指定转换的 Mac 对象，它包含（成功初始化的）MacSpi 实现。
            Mac mac = Mac.getInstance(HMAC_MD5);
            // 用密钥初始化mac对象
            mac.init(secretKey);
            // The key is UTF-8 but the content is ASCII, so this method and hmacMd5Hex agree only
            // for content without non-ASCII characters.
            byte[] text = content.getBytes(ascii);
            // 完成 Mac 操作
            byte[] digest = mac.doFinal(text);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF stops sign extension, so byte -1 gives ff rather than
                // ffffffff; a value under 16, such as 0x05, gives one digit, hence the zero
                // padding.
                String shaHex = Integer.toHexString(digest[i] & 0xFF);
                if (shaHex.length() == 1)
                    sb.append('0');
                sb.append(shaHex);
            }
            hmacMd5Str = sb.toString();
            Log.e("TAG","getHmacMd5Str==:"+hmacMd5Str);

        } catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException e) {
        }
        // Only the three checked exceptions above are caught, leaving the empty string; a null key
        // or content still throws.
        return hmacMd5Str;
    }

    public static String md5Hex(String password) {
        String hashAlgorithm = "MD5";
        try {
            MessageDigest md = MessageDigest.getInstance(hashAlgorithm);
            // getBytes() uses the platform default charset, unlike the UTF-8 in the HMAC methods;
            // %032x below keeps the leading zeros of the 16-byte digest.
            md.update(password.getBytes());
            // digest() 会重置摘要，只能调用一次
            byte[] digest = md.digest();
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Only a missing algorithm is caught; a null password throws out of the method.
            e.printStackTrace();
        }
        return "";
    }


    public static String md5HexOrNull(String str) {
        String md5Str = null;
        char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                'B', 'C', 'D', 'E', 'F' };
        try {
            byte[] str_byte = str.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str_byte);
            byte[] md5 = md.digest();
            int length = md5.length;
            char[] result = new char[length * 2];
            int k = 0;
            for (byte b : md5) {
                // >>> binds tighter than &, so the sign-extended int is shifted and then masked to
                // the high nibble: byte 0xA3 becomes 0xFFFFFFA3, shifts to 0x0FFFFFFA and masks to
                // 0xA.
                result[k++] = hex[b >>> 4 & 0xf];
                result[k++] = hex[b & 0xf];
            }
            md5Str = new String(result);
            // Lower-casing makes the output match md5Hex for the same input.
            md5Str = md5Str.toLowerCase();
        } catch (Exception e) {
            // Any failure, including a null input, gives null here, not the empty string the other
            // helpers return.
            e.printStackTrace();
            return null;
        }
        return md5Str;
    }
    /****
     * 编码解码
     * @param str ：需要编码或者解码的数据
     * @param encode ：true时为编码；false时为解码
     * @param isHead:同true：是头像解码  false是其他解码
     * @return 编码或解码后的数据，失败时为空串
     */
    public static String enAndDeCode(String str,boolean encode,boolean isHead){
        String result = "";
        try {
            // Encoding uses the default charset; a null str throws inside the try and leaves the
            // empty result.
            if(encode){
                //编码
                result = encryptBASE64(str.getBytes());
            }else{
                //解码
                if(isHead){
                    // Null, empty, the literal text null and the value 1 are skipped and give an
                    // empty string.
                    if(str!=null && "".equals(str)==false&& str.length() != 0 && !"null".equals(str) && "1".equals(str)!=true){
                        //解码
                        String head=new String(Base64.decode(str.getBytes("UTF-8"), Base64.DEFAULT));
                        if(head.contains("http://")||
                                head.contains("https://")||
                                head.contains("HTTP://")||
                                head.contains("HTTPS://")
                        ){
                            // 去掉地址中的第一段路径
                            result = head.replace(head.split("/")[3]+"/", "");
                        }
                    }
                }else{
                    if(str!=null && "".equals(str)==false&& str.length() != 0 && !"null".equals(str)){
                        // decryptBASE64 returns null on failure, new String then throws, and the
                        // catch leaves the empty result.
                        result = new String(decryptBASE64(str));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /****
     * BASE64解密
     * @param key  ： 返回为string 类型
     * @return 解密后的字符串，失败时为空串
     */
    public static String decryptBASE64Str(String key) {
        try {
            //将base64编码的字符串key转码为二进制数组
            //再讲二进制数组转回字符串返回
            return new String((new BASE64Decoder()).decodeBuffer(key));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    /****
     * BASE64解密
     * @param key  ： 返回为   byte[] 类型
     * @return 解密后的字节数组，失败时为null
     */
    public static byte[] decryptBASE64(String key){
        try {
            //将base64编码的字符串key转码为二进制数组
            //并返回
            return (new BASE64Decoder().decodeBuffer(key));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null on failure, unlike the string helpers, which return an empty string.
        return null;
    }
    /****
     * BASE64加密
     * @param key ：加密参数：二进制
     * @return 加密后的字符串，失败时为空串
     */
    public static String encryptBASE64(byte[] key) {
        try {
            return (new BASE64Encoder().encodeBuffer(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
