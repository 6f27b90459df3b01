/*
 * Mirrors each successfully sent Rong IM message to the app backend. onSent skips messages whose
 * status is not SENT. Text content is posted at once, while images and voice clips are first
 * uploaded from their local file and the returned URL is then posted. One shared map holds userId
 * plus topicId (chatType 0) or consultId (any other chatType), and each message overwrites
 * content, url and type in it. toServer picks the group or the private endpoint, and replies go to
 * the owning BaseActivity's callbacks.
 */
package com.lanrazo.cxktzxs.RongIM;

import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.FileBean;
import com.lanrazo.cxktzxs.model.FileBean2;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.NumberUtil;
import com.lanrazo.cxktzxs.util.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MySendMessageListener implements RongIM.OnSendMessageListener {

    private BaseActivity context;
    private int chatType;//聊天类型
    /**
     * The request body is reused across messages. Keys left by one message must be removed or
     * overwritten before the next is posted.
     */
    private Map<String, String> map = new HashMap<>();
    private static final String TAG = "MySendMessageListener";
    private static final int TEXT = 0;
    private static final int PIC = 1;
    private static final int VOICE = 2;

    public MySendMessageListener(BaseActivity context, int chatType, String id) {
        this.context = context;
        this.chatType = chatType;
        map.put("userId", UserInfoBean.getInstance().getUserid());
        if (chatType == 0) {
            map.put("topicId", id);
        } else {
            map.put("consultId", id);
        }
    }

    @Override
    public Message onSend(Message message) {
        // Returns the message unchanged, so RongIM sends it as is.
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

        // Every path returns false, including this one for unsent or failed messages.
        if (!(message.getSentStatus() == Message.SentStatus.SENT)) {
            return false;
        }
        MessageContent messageContent = message.getContent();
        // 通过Message对象获得消息对应的实体对象
        if (messageContent instanceof TextMessage) {

            TextMessage textMessage = (TextMessage) messageContent;
            String content = textMessage.getContent();

            map.put("content", content);
            // Removes any url left by an earlier image or voice message so a text post doesn't
            // carry it.
            map.remove("url");

            toServer(TEXT);

        }

        if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            // Drops earlier text content. The url is filled in only after the upload succeeds.
            map.remove("content");

            String path = String.valueOf(imageMessage.getThumUri()).substring(7);
            File file = new File(path);
            uploadFile(file, PIC);
        }

        if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;

            // The content field records the clip length, so a 12-second clip is posted as "12s".
            map.put("content", voiceMessage.getDuration() + "s");
            String path = String.valueOf(voiceMessage.getUri()).substring(7);
            File file = new File(path);
            uploadFile(file, VOICE);

        }

        return false;
    }

    private void toServer(int sendType) {

        // The type sent is the local constant: 0 for text, 1 for picture, 2 for voice.
        map.put("type", sendType + "");
        if (chatType == 0) {
            HttpMethods.getInstance().sendGroupChatMsg(context, context.getComp(), context, map);
        } else {
            HttpMethods.getInstance().sendChatMsg(context, context.getComp(), context, map);
        }
    }

    private String url;

    /**
     * The upload parameters are kept between uploads; userId and type are written again on each
     * call.
     */
    private HashMap<String, Integer> param;

    private void uploadFile(File file, final int sendType) {

        if (param == null) {
            param = new HashMap<>();
        }
        param.put("userId", NumberUtil.toInt(UserInfoBean.getInstance().getUserid()));

        if (sendType == PIC) {
            // Pictures upload with type 0 and voice with type 40.
            param.put("type", 0);
        }

        if (sendType == VOICE) {
            param.put("type", 40);
        }

        ResourceSubscriber subscriber = null;

        if (sendType == PIC) {
            subscriber = new ResourceSubscriber<FileBean>() {
                @Override
                public void onStart() {
                    context.showWaitDialog();
                    super.onStart();
                }

                @Override
                public void onNext(FileBean fileBean) {

                    // A code of 1 means success. Otherwise the server's message is shown as a
                    // toast and nothing is posted to the chat endpoint.
                    if (fileBean.code == 1) {

                        if (sendType == PIC) {
                            url = fileBean.data.get("pic");
                        }

                        if (sendType == VOICE) {
                            url = fileBean.data.get("fileVoice");
                        }

                        map.put("url", url);

                        toServer(sendType);

                    } else {
                        ToastUtil.makeShortText(context, fileBean.message);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    context.dismissWaitDialog();
                    ToastUtil.makeShortText(context, "上传失败");
                }

                @Override
                public void onComplete() {
                    context.dismissWaitDialog();
                }
            };

            // Pictures go through uploadFile with a FileBean reply. Voice goes through
            // uploadFileAmrToMp3 and returns a FileBean2 whose data is the URL itself.
            HttpMethods.getInstance().uploadFile(context, subscriber, param, file, null);
        }

        if (sendType == VOICE) {
            subscriber = new ResourceSubscriber<FileBean2>() {
                @Override
                public void onStart() {
                    context.showWaitDialog();
                    super.onStart();
                }

                @Override
                public void onNext(FileBean2 fileBean) {

                    if (fileBean.code == 1) {

                        url = fileBean.data;
                        map.put("url", url);

                        toServer(sendType);

                    } else {
                        ToastUtil.makeShortText(context, fileBean.message);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    context.dismissWaitDialog();
                    ToastUtil.makeShortText(context, "上传失败");
                }

                @Override
                public void onComplete() {
                    context.dismissWaitDialog();
                }
            };

            HttpMethods.getInstance().uploadFileAmrToMp3(context, subscriber, param, null, file);
        }

        // The subscriber is added to the activity's container with its other HTTP work.
        context.getComp().add(subscriber);
    }
}
