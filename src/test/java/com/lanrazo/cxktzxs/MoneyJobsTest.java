/*
 * Robolectric tests that drive the income screen, the three lists it opens and the withdrawal form
 * through real clicks, against a backend that TestApp resets and logs into before every test. The
 * follow helper turns a row click into the next running screen. The rows helper reads row texts
 * after forcing a tall layout, and bars records the month headers that the list's decorations
 * draw. The assertions rest on the seed data: a balance of ￥ 1280, ten orders, six history entries
 * and three withdrawal records. The bank-card withdrawal lowers that balance to 1180.
 */
package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrazo.cxktzxs.activity.HistoryIncomeActivity;
import com.lanrazo.cxktzxs.activity.MyMoneyActivity;
import com.lanrazo.cxktzxs.activity.OrderDetailsActivity;
import com.lanrazo.cxktzxs.activity.WithdrawActivity;
import com.lanrazo.cxktzxs.activity.WithdrawRecodeActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.model.MyOrderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Income (MyMoneyActivity and the three lists it opens) and withdrawal against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    @Before
    public void setUp() {
        // A fresh backend per test keeps the 100 withdrawn in one test from breaking the 1280 that
        // the other test expects.
        TestApp.freshBackend();
        TestApp.loggedIn();
    }

    /** Opens the screen a tap on the row starts. */
    private static Activity follow(Activity from, int row) {
        // The click only records the started intent; openStarted builds and runs the next screen
        // from it.
        from.findViewById(row).performClick();
        return TestApp.openStarted(from);
    }

    /** The list laid out tall enough for every row; the texts of view id in each row, joined by ids. */
    private static List<String> rows(Activity activity, int... ids) {
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // Without this wait the list would lay out before its first page arrives and yield no rows
        // at all.
        TestApp.await(() -> list.getAdapter().getItemCount() > 0);
        // An exact 720 by 6000 size makes the RecyclerView bind every row at once, so
        // getChildCount covers the whole list rather than just the rows a phone screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that hold ids[0] count, so the first id must be a view every data row has,
            // and at least one id must be passed.
            if (list.getChildAt(i).findViewById(ids[0]) == null) continue; // the load-more footer
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // Texts are joined with single spaces, so ids time, num, title give "time +80
                // title"; the test's split(" ")[2] therefore expects the time text to contain
                // exactly one space.
                row.append(row.length() == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** The month bars the list's decorations draw, in drawing order. */
    private static List<String> bars(Activity activity) {
        final List<String> drawn = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // Only drawText calls are kept, so the 1x1 bitmap's pixels never matter; the decorations
        // draw during list.draw, which fixes the recorded order.
        list.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    @Test
    public void incomeShowsBalanceOrdersByMonthHistoryAndWithdrawRecords() {
        MyMoneyActivity money = TestApp.open(MyMoneyActivity.class, new Intent());
        // The balance comes from an asynchronous request, so the test polls until the text (with
        // its space after ￥) appears.
        assertTrue(TestApp.await(() -> TestApp.text(money, R.id.tv_goldnum).equals("￥ 1280")));

        Activity orders = follow(money, R.id.tv_mx);
        assertTrue(orders instanceof OrderDetailsActivity);
        List<String> shown = rows(orders, R.id.tv_time, R.id.tv_num, R.id.tv_title);
        assertEquals(10, shown.size());
        assertTrue(shown.get(0), shown.get(0).endsWith(" +80 小雨的语音聊天咨询"));
        // every month starts with a bar "month" "收入：￥sum of its rows", the first one floats on top as well
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (String row : shown) {
            // The key is the first seven characters of the time, the month; the amount drops its
            // sign character, so "+80" adds 80. LinkedHashMap keeps months in first-seen order,
            // which is the order the bars appear.
            sums.merge(row.substring(0, 7), Integer.parseInt(row.split(" ")[2].substring(1)), Integer::sum);
        }
        List<String> expected = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            expected.addAll(Arrays.asList(e.getKey(), "收入：￥" + e.getValue()));
        }
        // ArrayList.addAll copies its argument to an array before it grows, so appending a subList
        // of the same list is well defined; this appends the first month and its sum once more.
        expected.addAll(expected.subList(0, 2));
        assertEquals(expected, bars(orders));
        // a pull to refresh answered without an order list (no orders yet) leaves the list empty
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(orders.findViewById(R.id.swipe), "mListener").onRefresh();
        ((OrderDetailsActivity) orders).onNext(new MyOrderModel(), HttpApi.HTTP_MYORDER);
        assertEquals(0, ((RecyclerView) orders.findViewById(R.id.recycleview)).getAdapter().getItemCount());

        Activity history = follow(money, R.id.tv_history);
        assertTrue(history instanceof HistoryIncomeActivity);
        // History amounts come in server order, with payouts carrying a minus sign.
        assertEquals(Arrays.asList("+80", "+50", "+9", "+120", "-200", "-100"), rows(history, R.id.tv_num));

        Activity records = follow(money, R.id.tv_recode);
        assertTrue(records instanceof WithdrawRecodeActivity);
        // The failed payout shows its amount with a minus sign, while completed ones show a plus.
        assertEquals(Arrays.asList("提现—支付宝 +200 账号:lin***@163.com", "提现失败—银行卡 -300 账号:6222********1234",
                "提现—微信 +100 账号:wx_lin"), rows(records, R.id.tv_type, R.id.tv_expensenum, R.id.tv_account));
    }

    /** Picks a payout method in the NiceSpinner's drop-down as a finger would. */
    private static void payBy(WithdrawActivity withdraw, int position) {
        // The click opens a popup window; the idle lets it show before its list is read.
        withdraw.findViewById(R.id.ns_paystyle).performClick();
        TestApp.idle(100);
        RecyclerView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycle);
        // Position 1 is the bank card, as the withdrawal test checks right after calling this.
        TestApp.tapItem(options, position);
    }

    /**
     * All three fields are set even when the branch field is hidden; the idle after commit lets
     * the validation toast or the request run.
     */
    private static void fill(Activity activity, String amount, String account, String bank) {
        ((EditText) activity.findViewById(R.id.et_withdrawnum)).setText(amount);
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_openAcount)).setText(bank);
        activity.findViewById(R.id.btn_commit).performClick();
        TestApp.idle(100);
    }

    @Test
    public void withdrawalToBankCardLowersTheBalanceAndIsRecorded() {
        MyMoneyActivity money = TestApp.open(MyMoneyActivity.class, new Intent());
        assertTrue(TestApp.await(() -> TestApp.text(money, R.id.tv_goldnum).equals("￥ 1280")));
        money.findViewById(R.id.btn_tx).performClick();
        // Robolectric does not launch the started screen, so the test opens WithdrawActivity from
        // the captured intent and later hands its result back by hand.
        ShadowActivity.IntentForResult request = shadowOf(money).getNextStartedActivityForResult();
        WithdrawActivity withdraw = TestApp.open(WithdrawActivity.class, request.intent);

        payBy(withdraw, 1);
        assertEquals("银行卡", TestApp.text(withdraw, R.id.ns_paystyle));
        // Choosing the bank card reveals the branch input, which no other payout method needs.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.ll_inputbank).getVisibility());
        fill(withdraw, "100", "6222000011112222", "工商银行西湖支行");
        assertTrue(TestApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1~2个工作日到账", shadowOf(done).getMessage().toString());
        // Confirming the success dialog is what finishes the form with RESULT_OK.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertTrue(withdraw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());

        // Delivering the result makes the income screen reload its balance: 1280 − 100 = 1180.
        shadowOf(money).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(TestApp.await(() -> TestApp.text(money, R.id.tv_goldnum).equals("￥ 1180")));
        Activity records = follow(money, R.id.tv_recode);
        // The newest withdrawal is listed first.
        assertEquals("提现—银行卡 +100 账号:6222000011112222", rows(records, R.id.tv_type, R.id.tv_expensenum, R.id.tv_account).get(0));
        // the account is remembered for the next payout
        assertEquals("6222000011112222", TestApp.text(TestApp.open(WithdrawActivity.class, new Intent()), R.id.et_account));
    }

    @Test
    public void withdrawalChecksAmountAccountAndBranchAndShowsServerRefusals() {
        WithdrawActivity withdraw = TestApp.open(WithdrawActivity.class, new Intent());
        // Each case lists amount, account, branch and the expected toast. Non-numeric "十元" gets
        // the same minimum-of-10 toast as "9", and 5000 exceeds the 1280 balance.
        String[][] cases = {
                {"", "lin@163.com", "", "请输入提现金额"},
                {"十元", "lin@163.com", "", "提现金额最少10"},
                {"9", "lin@163.com", "", "提现金额最少10"},
                {"50", "", "", "请输入收款账号"},
                {"5000", "lin@163.com", "", "余额不足"},
        };
        for (String[] c : cases) {
            // Every case fails validation, so the same form stays open and is reused for the next
            // case.
            fill(withdraw, c[0], c[1], c[2]);
            assertTrue(c[3], TestApp.awaitToast(c[3]));
        }
        payBy(withdraw, 1);
        fill(withdraw, "50", "6222000011112222", "");
        // The branch is only required for the bank card, and this refusal shows neither a dialog
        // nor a finish, so no request was sent.
        assertEquals("请输入开户行", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(withdraw.isFinishing());
    }
}
