package com.melvevia.rammy.king.Recharge;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Activity.SelectOperatorActivity;
import com.melvevia.rammy.king.Utils.PaymentTypesBottomSheet;

import java.util.ArrayList;
import java.util.List;

/** Steps the recharge tests share: choosing an operator, confirming the payment sheet, reading lists. */
public abstract class RechargeTestBase extends AppTestBase {

    /** Opens the operator list as a dashboard tile does, taps the operator and returns the screen it starts. */
    protected Intent chooseOperator(String type, String name) {
        SelectOperatorActivity screen = start(new Intent(app, SelectOperatorActivity.class)
                .putExtra("Title", "Select " + type + " Operator").putExtra("Type", type));
        click(screen.findViewById(R.id.recyclerView), name.toUpperCase());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no screen opened for " + name, next);
        return next;
    }

    /** The wallet split sheet the form shows after CalculateRechargeAmount, or null. */
    protected static PaymentTypesBottomSheet paymentSheet(AppCompatActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaymentTypesBottomSheet) {
                return (PaymentTypesBottomSheet) f;
            }
        }
        return null;
    }

    /** Confirms the payment sheet (Recharge is sent) and returns the status screen the form starts. */
    protected Intent proceed(AppCompatActivity screen) {
        paymentSheet(screen).getDialog().findViewById(R.id.submitBtn).performClick();
        settle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Clicks the first row of a list that shows the text. */
    protected void click(View list, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (View row : children(list)) {
            if (texts(row).contains(text)) {
                row.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The texts of each row of a RecyclerView. */
    protected static List<List<String>> rows(View list) {
        List<List<String>> rows = new ArrayList<>();
        for (View row : children(list)) {
            rows.add(texts(row));
        }
        return rows;
    }

    protected static List<View> children(View list) {
        RecyclerView recycler = (RecyclerView) list;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 10000);
        List<View> children = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            children.add(((ViewGroup) list).getChildAt(i));
        }
        return children;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
