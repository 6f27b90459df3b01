package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.http.httputil.SubscriberListener;
import com.lanrazo.cxktzxs.model.LoginBean;
import com.lanrazo.cxktzxs.model.MyReservationModel;
import com.lanrazo.cxktzxs.model.WorkTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.reactivex.internal.disposables.ListCompositeDisposable;

/** The network layer: HttpMethods against the stand-in backend, answers by response code as the screens get them. */
@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ListCompositeDisposable comp = new ListCompositeDisposable();
    private Object data;
    private int nextCode;
    private int errorCode;
    private final SubscriberListener<Object> listener = new SubscriberListener<Object>() {
        @Override
        public void onNext(Object result, int number) {
            data = result;
            nextCode = number;
        }

        @Override
        public void onError(int number) {
            errorCode = number;
        }
    };

    @Before
    public void setUp() {
        TestApp.freshBackend();
    }

    private void awaitAnswer() {
        assertTrue(TestApp.await(() -> nextCode != 0 || errorCode != 0));
    }

    @Test
    public void loginAnswersTheAccountOrTheServersRefusal() {
        HttpMethods.getInstance().login(context, comp, listener, TestApp.PHONE, "654321");
        awaitAnswer();
        assertEquals(10003, errorCode);
        assertEquals(0, nextCode);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        errorCode = 0;
        HttpMethods.getInstance().login(context, comp, listener, TestApp.PHONE, TestApp.PASSWORD);
        awaitAnswer();
        assertEquals(10003, nextCode);
        LoginBean login = (LoginBean) data;
        assertEquals(TestApp.USER_ID, login.userId);
        assertEquals("rong-10001-3f9a2c", login.rongToken);
    }

    @Test
    public void listCallAnswersTheBookings() {
        HttpMethods.getInstance().getMyReservation(context, comp, listener, TestApp.USER_ID, "1,2,3,4", 1, 10);
        awaitAnswer();
        assertEquals(10016, nextCode);
        List<MyReservationModel> list = (List<MyReservationModel>) data;
        assertTrue(list.size() > 0);
        for (MyReservationModel m : list) assertTrue(m.getStatus() >= 1 && m.getStatus() <= 4);
    }

    @Test
    public void workTimeWrittenIsReadBack() {
        HttpMethods.getInstance().setWorkTime(context, comp, listener, TestApp.USER_ID, "08:30:00", "17:45:00");
        awaitAnswer();
        assertEquals(10009, nextCode);

        nextCode = 0;
        HttpMethods.getInstance().getWorkTime(context, comp, listener, TestApp.USER_ID);
        awaitAnswer();
        assertEquals(10035, nextCode);
        WorkTime time = (WorkTime) data;
        assertEquals("08:30:00", time.getWorkStartTime());
        assertEquals("17:45:00", time.getWorkEndTime());
    }
}
