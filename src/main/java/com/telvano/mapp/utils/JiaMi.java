package com.telvano.mapp.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Field encryption of the service protocol: DES/CBC/PKCS5Padding, key = IV = the first 8 bytes of
 * the key's UTF-8 bytes (zero-padded), output standard Base64 without line breaks.
 */
public final class JiaMi {

    private JiaMi() {
    }

    public static String EncryptAsDoNet(String value, String key) {
        try {
            byte[] keyBytes = Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"), new IvParameterSpec(keyBytes));
            byte[] plain = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
        } catch (Exception e) {
            throw new IllegalStateException("DES encryption failed", e);
        }
    }
}
