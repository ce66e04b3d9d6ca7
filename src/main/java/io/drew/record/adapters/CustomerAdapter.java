/*
 * Shows a customer-service chat as a list, choosing a row layout for each message from its
 * userType string. "0" maps to the sent layout, "1" to the received layout, and any other value to
 * a received row with no content filled in. convert then fills the timestamp on every row, and
 * fills the avatar and text according to the chosen type.
 */
package io.drew.record.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.m7.imkfsdk.utils.DateUtil;
import com.moor.imkf.model.entity.FromToMessage;

import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.util.GlideUtils;

import java.util.List;

public class CustomerAdapter extends BaseDelegateMultiAdapter<FromToMessage, BaseViewHolder> {
    public CustomerAdapter(List<FromToMessage> data) {
        super(data);
        setMultiTypeDelegate(new BaseMultiTypeDelegate<FromToMessage>() {
            @Override
            public int getItemType(List<? extends FromToMessage> data, int position) {
                // This is a switch on a String, so a message whose userType is null throws
                // NullPointerException here instead of falling to the default.
                switch (data.get(position).userType){
                    case "0"://自己消息
                        return 1;
                    case "1"://对方消息
                        return 2;
                    default://默认
                        return 0;
                }
            }
        });
        // Type 0 takes the received layout and convert leaves its content empty.
        getMultiTypeDelegate()
                .addItemType(0, R.layout.item_message_receive)
                .addItemType(1, R.layout.item_message_send)
                .addItemType(2, R.layout.item_message_receive);
    }
    @Override
    protected void convert(BaseViewHolder helper, FromToMessage item) {
        ImageView imageView = helper.getView(R.id.chatting_avatar_iv);
        // The time is set before the type check, so even type-0 rows show it. The avatar view
        // supplies the Context.
        helper.setText(R.id.chatting_time_tv, DateUtil.getDateString(item.when, 1, imageView.getContext()));
        switch (helper.getItemViewType()) {
            case 1:// 自己消息
                // A sent row always shows the logged-in user's head image, not anything carried by
                // the message, with the user placeholder as fallback.
                GlideUtils.loadCircleImg(getContext(), EduApplication.instance.authInfo.getUser().getHeadImage(), imageView,  R.drawable.head_user_placeholder);
                helper.setText(R.id.chat_content_tv, item.message);
                break;
            case 2:// 对方消息
                // When im_icon is null or empty, no load is requested, so the avatar keeps
                // whatever drawable it currently has.
                if (!TextUtils.isEmpty(item.im_icon)) {
                    GlideUtils.loadCircleImg(getContext(), item.im_icon, imageView, R.drawable.ic_customer);
                }
                // Received rows write into tv_content, while sent rows use chat_content_tv,
                // matching their different layouts.
                helper.setText(R.id.tv_content, item.message);
                break;
            default: // 不显示
                break;
        }
    }
}
