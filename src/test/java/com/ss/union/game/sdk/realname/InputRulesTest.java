/*
 * Checks the static input validators the login and real-name dialogs rely on. Phone numbers are
 * judged against an area code, and names and 18-character ID numbers are checked on their own.
 */
package com.ss.union.game.sdk.realname;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.account.model.PhoneArea;

import org.junit.Test;

/**
 * The checks the login and real-name dialogs make before asking the backend.
 */
public class InputRulesTest {

    @Test
    public void phoneNumbersFollowTheirArea() {
        assertTrue(PhoneArea.isValidPhone("138 1234 5678", PhoneArea.CN.code));
        assertFalse(PhoneArea.isValidPhone("238 1234 5678", PhoneArea.CN.code));
        // Ten digits is rejected for the CN area, one short of the accepted eleven-digit case
        // above, and spaces inside an accepted number do not count toward its length.
        assertFalse(PhoneArea.isValidPhone("1381234567", PhoneArea.CN.code));
        assertTrue(PhoneArea.isValidPhone("5123 4567", PhoneArea.HK.code));
        // The same eight digits pass for HK and fail for TWN, so each area applies its own
        // pattern; an area code with no entry here, such as "+1", rejects even a valid CN number.
        assertFalse(PhoneArea.isValidPhone("5123 4567", PhoneArea.TWN.code));
        assertFalse(PhoneArea.isValidPhone("13812345678", "+1"));
    }

    @Test
    public void namesAndIdNumbersAreChecked() {
        assertTrue(RealNameManager.isValidName("张三"));
        assertFalse(RealNameManager.isValidName("张"));
        assertFalse(RealNameManager.isValidName("Zhang San"));
        // The trailing check character is accepted in either case.
        assertTrue(RealNameManager.isValidIdNumber("11010519491231002X"));
        assertTrue(RealNameManager.isValidIdNumber("11010519491231002x"));
        // This differs from the accepted ID only in its last character, so the rule checks that
        // character and not just length and digit form.
        assertFalse(RealNameManager.isValidIdNumber("110105194912310021"));
        assertFalse(RealNameManager.isValidIdNumber("1101051949123100"));
    }
}
