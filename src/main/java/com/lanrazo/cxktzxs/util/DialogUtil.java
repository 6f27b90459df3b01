/*
 * Builds and toggles the app's dialogs and pickers. showDialog and dissDialog skip null and
 * redundant calls, and the builders return dialogs without showing them. The update dialog's
 * positive button runs downloadApk, which registers the call in AppConfig.downCalls, writes the
 * body to update.apk on a worker thread, hands the file to the system installer on the UI thread
 * and unregisters the call. getOpv and getTpv wrap picker views and report choices through the
 * OpDoWhat and TimeDoWhat callbacks.
 */
package com.lanrazo.cxktzxs.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.http.HttpMethods;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 对话框和选择器
 */
public class DialogUtil {

    public static void showDialog(Dialog dialog) {
        // Skips show when already showing, so repeated calls do not stack.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dissDialog(Dialog dialog) {
        // Dismisses only while showing, so a call after the dialog has closed does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示自定义布局的对话框(录音提示等)
     */
    public static Dialog getDialg(Context context, View view) {
        Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A transparent window background lets the custom view's own shape show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor an outside touch closes it; whoever shows it must dismiss it, for
        // example through dissDialog.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 加载中
     */
    public static Dialog getWaitDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // Outside touches don't close it, but back still can, since setCancelable is left at its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 版本更新提示, "更新"下载新版本并交给系统安装
     */
    public static Dialog getUpdateDialog(final Activity activity, String text) {
        return new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage(text)
                .setNegativeButton("取消", null)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(activity);
                    }
                })
                .create();
    }

    /**
     * 后台下载 AppConfig.APK_DOWN_URL, 下载期间记在 AppConfig.downCalls 中
     */
    private static void downloadApk(final Activity activity) {
        final String url = AppConfig.APK_DOWN_URL;
        final Call<ResponseBody> call = HttpMethods.getInstance().loadFile(url);
        // Registered before the thread starts, so other code can find the call by URL while it
        // runs; the finally block below removes it on every outcome.
        AppConfig.downCalls.put(url, call);
        // call.execute blocks, so the request runs on a new thread rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Written to the app-specific external directory; an existing update.apk is
                // overwritten.
                final File apk = new File(activity.getExternalFilesDir(null), "update.apk");
                try {
                    Response<ResponseBody> response = call.execute();
                    // A non-2xx response writes and installs nothing and only reaches the finally
                    // block.
                    if (response.isSuccessful()) {
                        BufferedSink sink = Okio.buffer(Okio.sink(apk));
                        try {
                            // Streams the body straight into the file instead of holding it in
                            // memory.
                            sink.writeAll(response.body().source());
                        } finally {
                            // Both the file sink and the response body are closed even when
                            // writing throws.
                            sink.close();
                            response.body().close();
                        }
                        // Starting the installer runs on the UI thread; the file is complete by
                        // now because the sink was closed above.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The authority packageName + ".fileprovider" has to match a
                                // FileProvider declared for the app, or getUriForFile throws
                                // IllegalArgumentException.
                                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk),
                                        "application/vnd.android.package-archive");
                                // Grants the installer read access to the content URI; without it
                                // the installer cannot open the file.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent);
                            }
                        });
                    }
                } catch (IOException e) {
                    // Network and file errors are only logged; the user sees no message.
                    Log.e("DialogUtil", "下载失败", e);
                } finally {
                    AppConfig.downCalls.remove(url);
                }
            }
        }).start();
    }

    /**
     * 单列选择器, 确定后 doOne(位置, 0, 选中的文字, "")
     */
    public static OptionsPickerView getOpv(Context context, String title, final List<String> list, final OpDoWhat doWhat) {
        OptionsPickerView opv = new OptionsPickerView(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Example: picking the third item of [A, B, C] calls doOne(2, option2, "C", "").
                doWhat.doOne(options1, option2, list.get(options1), "");
            }
        });
        opv.setTitle(title);
        // The same list is read later in the listener, so changing it after building changes the
        // text reported.
        opv.setPicker(list);
        return opv;
    }

    /**
     * 时间选择器, type 2: 时:分, doOne("HH:mm:ss", "HH:mm"); 其他: 年月日, doOne("yyyy-MM-dd", "yyyy-MM-dd")
     */
    public static TimePickerView getTpv(Context context, int type, String title, int titleSize, int contentSize,
                                        boolean cyclic, final TimeDoWhat doWhat) {
        boolean hourMin = type == 2;
        // Type 2 turns on only the last two wheels; any other type turns on only the first three.
        boolean[] wheels = hourMin ? new boolean[]{false, false, false, true, true} : new boolean[]{true, true, true, false, false};
        // Two formatters from one date: the first is passed on as the value, the second is for
        // display, and for type 2 only the first adds seconds.
        final SimpleDateFormat dataFormat = new SimpleDateFormat(hourMin ? "HH:mm:ss" : "yyyy-MM-dd", Locale.CHINA);
        final SimpleDateFormat showFormat = new SimpleDateFormat(hourMin ? "HH:mm" : "yyyy-MM-dd", Locale.CHINA);
        TimePickerView tpv = new TimePickerView(context, wheels, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                doWhat.doOne(dataFormat.format(date), showFormat.format(date));
            }
        });
        tpv.setTitle(title);
        tpv.setTitleSize(titleSize);
        tpv.setContentSize(contentSize);
        tpv.setCyclic(cyclic);
        return tpv;
    }

    /**
     * Callback for getOpv; pos2 receives the second option index and data2 is always empty there.
     */
    public interface OpDoWhat {
        void doOne(int pos1, int pos2, String data1, String data2);
    }

    /**
     * Callback for getTpv; data receives the value form and date the display form.
     */
    public interface TimeDoWhat {
        void doOne(String data, String date);
    }
}
