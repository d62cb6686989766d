/*
 * Holds the platform's activation state. init stores a random gkey if none exists yet, reads the
 * stored gkey and akey, and marks the platform activated when the akey is a valid SHA256withRSA
 * signature of the gkey under the built-in public key. activation accepts a new akey only for the
 * current gkey, saves it and sets the flag, while the other methods report gkey and the flag. init
 * has to run first, because gkey stays null until then.
 */
package com.callezo.system.service.impl;

import com.callezo.system.mapper.SysActivationMapper;
import com.callezo.system.service.ISysActivationService;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysActivationServiceImpl implements ISysActivationService {

    /** 验证akey的RSA公钥（X.509，Base64） */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvBb/DAQkKYZDh4DLp8mYMWyTyR3OL6m0bQu0dPPlozZKNYA6oVRT3gs3bROrXv1CS6vQBMIwCb3Ht4Y+Z7NKbOemM3BhG5xoUMKUXV0egvl4lEntykeijTGAN/MzgtVYWExok/+qK2saIiUL0JkXw8KOvPgkqHitgs2Bt4b+6sqacllBhUoIBJeoU4A13JLsnNO5ebiHFK2zwMawyFxUtDn3mALsQCQ/sblejt40paQG7f5JdPyNZaW2ijgsVKinK72RT3rNR37Azrsy8f0GZa++6frdBV/Znv8Y5kVtZgufZeTpfmoq5a+zyoW7MbocbFcorZWw2W4ZIVxil4KogwIDAQAB";

    @Autowired
    private SysActivationMapper activationMapper;

    private String gkey;

    /**
     * volatile, so a flag set by activation is visible to request threads that read
     * checkVerifyKey.
     */
    private volatile boolean activated;

    @Override
    public void init() {
        // A fresh candidate is offered on every start. The mapper stores it only when no record
        // exists, so the read below returns the gkey kept from the first start.
        activationMapper.insertGkey(UUID.randomUUID().toString().replace("-", ""));
        Map<String, String> row = activationMapper.selectActivation();
        gkey = row.get("gkey");
        activated = verify(gkey, row.get("akey"));
    }

    @Override
    public String getGkey() {
        return gkey;
    }

    @Override
    public boolean activation(String gkeyData, String akeyData) {
        // The given gkey must equal the stored one, so an akey signed for any other gkey is
        // rejected.
        if (!gkey.equals(gkeyData) || !verify(gkeyData, akeyData)) {
            return false;
        }
        activationMapper.updateAkey(akeyData);
        activated = true;
        return true;
    }

    @Override
    public Map<String, Object> checkKeyData() {
        return Map.of("gkey", gkey, "activated", activated);
    }

    @Override
    public boolean checkVerifyKey() {
        return activated;
    }

    private static boolean verify(String gkey, String akey) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
            signature.update(gkey.getBytes(StandardCharsets.UTF_8));
            // A null akey, malformed Base64 or any key or signature error returns false instead of
            // throwing.
            return akey != null && signature.verify(Base64.getDecoder().decode(akey));
        } catch (Exception e) {
            return false;
        }
    }
}
