/*
 * Covers changing the transaction password through an OTP sent by SMS. requestOtp submits the form
 * and returns the six-digit code from the newest message sent to the member's mobile. The tests
 * then enter that code by hand or deliver the message as an SMS Retriever broadcast. The member's
 * transactionPassword is expected to change only after a matching code.
 */
package com.melvevia.rammy.king.UserData.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.AccountApi;
import standin.Member;

public class ChangeTransactionPasswordActivityTest extends AppTestBase {

    @Test
    public void typedOtpIsCheckedAgainstTheIssuedOneAndAWrongCodeIsRefused() {
        Member asha = login("asha.rao@example.com");
        String code = requestOtp(asha, "1111", "654321");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText pin = dialog.findViewById(R.id.txt_pin_entry);

        // Makes a wrong code by changing only the first digit: a 9 becomes 0 and anything else
        // becomes 9, so 123456 gives 923456 and 987654 gives 087654, and the length stays six.
        pin.setText((code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        dialog.findViewById(R.id.verifyBtn).performClick();
        settle();
        assertTrue(dialogTexts().contains("Invalid OTP."));
        assertEquals("1111", asha.transactionPassword);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // The same pin field then takes the right code.
        pin.setText(code);
        dialog.findViewById(R.id.verifyBtn).performClick();
        settle();
        assertTrue(dialogTexts().contains("Transaction password changed successfully."));
        assertEquals("654321", asha.transactionPassword);
    }

    @Test
    public void theSmsRetrieverBroadcastFillsAndSendsTheCodeOfEachRequest() {
        Member asha = login("asha.rao@example.com");
        // Each pass changes from passwords[i - 1] to passwords[i], so the old password entered
        // always matches the current one.
        String[] passwords = {"1111", "654321", "135790"};
        for (int i = 1; i < passwords.length; i++) {
            String code = requestOtp(asha, passwords[i - 1], passwords[i]);
            // Index i - 1 is this pass's message, which assumes the mobile had no messages before
            // the first pass.
            List<AccountApi.Message> sms = AccountApi.of(server).sentTo(asha.mobile);
            EditText pin = ShadowDialog.getLatestDialog().findViewById(R.id.txt_pin_entry);

            // The broadcast carries a success status and the whole message text; the screen has to
            // pull out the code, fill the pin field and verify it without a click.
            Intent broadcast = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                    .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms.get(i - 1).text);
            app.sendBroadcast(broadcast);
            settle();

            assertEquals(code, pin.getText().toString());
            assertTrue(dialogTexts().contains("Transaction password changed successfully."));
            assertEquals(passwords[i], asha.transactionPassword);
        }
    }

    /** Fills the form with the old and new transaction passwords; returns the code the stand-in sent by SMS for it. */
    private String requestOtp(Member member, String oldPassword, String newPassword) {
        // Counts the messages first, so the new one sits at index sent.
        int sent = AccountApi.of(server).sentTo(member.mobile).size();
        ChangeTransactionPasswordActivity screen = start(ChangeTransactionPasswordActivity.class);
        ((EditText) screen.findViewById(R.id.oldPassword)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.newPassword)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.confiormPassword)).setText(newPassword);
        screen.findViewById(R.id.submit).performClick();
        settle();
        List<AccountApi.Message> sms = AccountApi.of(server).sentTo(member.mobile);
        assertEquals(sent + 1, sms.size());
        assertNotNull("OTP dialog shown", ShadowDialog.getLatestDialog().findViewById(R.id.txt_pin_entry));
        // For a text that opens with non-digits followed by six digits, the replacement keeps only
        // those digits, so "Your OTP is 482913." gives "482913"; a text without such a run comes
        // back unchanged.
        return sms.get(sent).text.replaceAll("\\D*(\\d{6}).*", "$1");
    }
}
