/*
 * Runs a task wallet withdrawal end to end: an amount above the balance is refused on the form
 * before anything reaches the server, then 200 goes through, the task balance drops by 200, the
 * request is recorded as pending, and the report lists it with its amount, status and bank.
 */
package com.melvevia.rammy.king.WithdrawlManagement.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvevia.rammy.king.EPinManagement.WalletTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;

import standin.Member;
import standin.WalletApi;

public class WithdrawlRequestActivityTest extends WalletTestBase {

    @Test
    public void aTaskWalletWithdrawalIsCheckedAgainstTheTaskWalletRecordedAndReported() {
        Member asha = signIn("asha.rao@example.com");
        BigDecimal task = asha.balance(Member.TASK);
        int before = WalletApi.requests(server).size();
        WithdrawlRequestActivity screen = start(WithdrawlRequestActivity.class);
        // The balance checks below run against Member.TASK, so this radio is the one that selects
        // the task wallet.
        screen.findViewById(R.id.nonWorkingRadio).performClick();

        // The balance plus one: a balance of 500 gives "501", just over the limit.
        type(screen, R.id.totalAmount, task.add(BigDecimal.ONE).toPlainString());
        screen.findViewById(R.id.register).performClick();
        assertEquals("Amount can't be larger then balance", ((TextView) screen.findViewById(R.id.totalAmount)).getError().toString());
        // An unchanged count proves the form refused the amount without sending a request.
        assertEquals(before, WalletApi.requests(server).size());

        type(screen, R.id.totalAmount, "200");
        screen.findViewById(R.id.register).performClick();
        settle();

        assertTrue(dialogTexts().contains("Your withdrawal request has been submitted."));
        // compareTo is used because BigDecimal.equals also compares scale, so 300 and 300.00 would
        // differ.
        assertEquals(0, task.subtract(new BigDecimal("200")).compareTo(asha.balance(Member.TASK)));
        // Index before is the first request this test added.
        WalletApi.WalletRequest last = WalletApi.requests(server).get(before);
        assertEquals("W U Pending", last.kind + " " + last.requestType + " " + last.status);

        WithdrawlRequestReportActivity report = start(new Intent(app, WithdrawlRequestReportActivity.class)
                .putExtra("Title", "Withdrawl Request Report"));
        List<View> rows = rows(report.findViewById(R.id.recyclerView));
        assertEquals(1, rows.size());
        assertTrue(texts(rows.get(0)).containsAll(List.of(report.getString(R.string.rupees) + " 200.00", "Pending",
                "000111222333 (Stand-in Bank)")));
    }
}
