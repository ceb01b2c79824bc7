package com.elrodex.travel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The phoneCode that sign-in sends is what the server's check decrypts back to the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DESTest {

    @Test
    public void phoneCodeDecryptsToThePhoneWithTheDerivedKey() throws Exception {
        String phone = "13912345678";
        // RegisterActivity.login: the key comes from the phone's digits at 1, 5, 8 and 9..11
        String key = MD5Util.md5(phone.substring(1, 2) + phone.substring(5, 6) + phone.substring(8, 9)
                + phone.substring(9, 11)).substring(0, 8);
        String phoneCode = DES.encryptDES(phone, key).replaceAll("\n", "");

        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(phoneCode.replaceAll("\\s", "")));
        assertEquals(phone, new String(plain, "UTF-8"));
    }
}
