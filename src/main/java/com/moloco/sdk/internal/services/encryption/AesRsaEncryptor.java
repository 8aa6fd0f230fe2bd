/*
 * Encrypts byte payloads with a symmetric key generated once per instance, and encrypts that same
 * key with a caller-supplied public key. Algorithm and transformation names are computed lazily
 * from byte arrays on first use and then cached. The constructor generates the 256-bit key right
 * after those lazies are set up. encrypt runs the payload through a new cipher with the instance
 * key and the lazily built IV. encryptKeyWithPublicKey parses a Base64 X.509 public key and
 * encrypts the key's encoded bytes, so both outputs belong to the same key.
 */
package com.moloco.sdk.internal.services.encryption;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;
import kotlin.text.StringsKt__StringsJVMKt;

public final class AesRsaEncryptor implements Encryptor {

    public final Lazy aesCipherTransformationLazy;

    public final Lazy aesKeyAlgorithmLazy;

    public final Lazy ivParameterSpecLazy;

    public final Lazy keyFactoryAlgorithmLazy;

    /**
     * Fixed for the instance's life: every encrypt and key-wrap call uses these same bytes, so a
     * new key needs a new instance.
     */
    public final SecretKeySpec secretKeySpec;

    public final Lazy wrapCipherTransformationLazy;

    public AesRsaEncryptor() {
        this.keyFactoryAlgorithmLazy = LazyKt__LazyJVMKt.lazy(AesRsaEncryptor::keyFactoryAlgorithmText);
        this.wrapCipherTransformationLazy = LazyKt__LazyJVMKt.lazy(AesRsaEncryptor::wrapCipherTransformationText);
        this.aesKeyAlgorithmLazy = LazyKt__LazyJVMKt.lazy(AesRsaEncryptor::aesKeyAlgorithmText);
        this.aesCipherTransformationLazy = LazyKt__LazyJVMKt.lazy(AesRsaEncryptor::aesCipherTransformationText);
        // Must follow the aesKeyAlgorithmLazy assignment, because generateSecretKey reads that
        // lazy and would throw a NullPointerException if it were still null.
        this.secretKeySpec = generateSecretKey();
        // The IV is built on first use by encrypt and then reused by every later call on this
        // instance.
        this.ivParameterSpecLazy = LazyKt__LazyJVMKt.lazy(AesRsaEncryptor::createIvParameterSpec);
    }

    public static final String aesCipherTransformationText() {
        byte[] decode = Base64.decode(new byte[]{}, 0);
        return StringsKt__StringsJVMKt.decodeToString(decode);
    }

    public static final String aesKeyAlgorithmText() {
        return StringsKt__StringsJVMKt.decodeToString(new byte[]{});
    }

    public static final String wrapCipherTransformationText() {
        return StringsKt__StringsJVMKt.decodeToString(new byte[]{});
    }

    public static final String keyFactoryAlgorithmText() {
        byte[] decode = Base64.decode(new byte[]{}, 0);
        return StringsKt__StringsJVMKt.decodeToString(decode);
    }

    public static final IvParameterSpec createIvParameterSpec() {
        return new IvParameterSpec(Base64.decode("", 0));
    }

    public IvParameterSpec getIvParameterSpec() {
        return (IvParameterSpec) this.ivParameterSpecLazy.getValue();
    }

    public final String getAesCipherTransformation() {
        return (String) this.aesCipherTransformationLazy.getValue();
    }

    public final String getAesKeyAlgorithm() {
        return (String) this.aesKeyAlgorithmLazy.getValue();
    }

    public final String getKeyFactoryAlgorithm() {
        return (String) this.keyFactoryAlgorithmLazy.getValue();
    }

    public SecretKeySpec getSecretKey() {
        return this.secretKeySpec;
    }

    public final String getWrapCipherTransformation() {
        return (String) this.wrapCipherTransformationLazy.getValue();
    }

    public final SecretKeySpec generateSecretKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(getAesKeyAlgorithm());
            // Requests a 256-bit key; the raw key bytes are then copied into a SecretKeySpec
            // tagged with the same algorithm name.
            keyGenerator.init(256);
            SecretKey secretKey = keyGenerator.generateKey();
            return new SecretKeySpec(secretKey.getEncoded(), getAesKeyAlgorithm());
        } catch (Throwable throwable) {
            // Because this runs during construction, failures such as an unrecognised algorithm
            // name surface unchanged from the constructor.
            throw rethrow(throwable);
        }
    }

    public final PublicKey parsePublicKey(String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The string must be Base64 of an X.509 SubjectPublicKeyInfo structure. Bad Base64 fails
        // in the decoder with IllegalArgumentException, and a wrong structure fails in
        // generatePublic with InvalidKeySpecException.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance(getKeyFactoryAlgorithm());
        return keyFactory.generatePublic(x509EncodedKeySpec);
    }

    @Override
    public byte[] encrypt(byte[] bytes) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A new Cipher is created per call, so repeated or concurrent calls share no cipher state;
        // only the key and IV are shared.
        Cipher cipher = Cipher.getInstance(getAesCipherTransformation());
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(), getIvParameterSpec());
        return cipher.doFinal(bytes);
    }

    public byte[] wrapKey(byte[] key, String publicKey) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(getWrapCipherTransformation());
        cipher.init(Cipher.ENCRYPT_MODE, parsePublicKey(publicKey));
        // Encrypts the instance key's encoded bytes with the parsed public key in a single
        // doFinal.
        return cipher.doFinal(getSecretKey().getEncoded());
    }

    @Override
    public byte[] encryptKeyWithPublicKey(String publicKey) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encoded = getSecretKey().getEncoded();
        return wrapKey(encoded, publicKey);
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
