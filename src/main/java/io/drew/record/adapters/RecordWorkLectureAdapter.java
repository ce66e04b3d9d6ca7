/*
 * Serves a plain list widget over lectures that still have no uploaded work, showing each one's
 * name and opening time with a single selected marker. setData swaps the list without notifying,
 * so the caller must refresh afterwards, for example through checkItem, which stores the selected
 * index and calls notifyDataSetChanged.
 */
package io.drew.record.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.service.bean.response.UnUploadRecordLecture;

import java.util.ArrayList;
import java.util.List;

public class RecordWorkLectureAdapter extends BaseAdapter {
    private List<UnUploadRecordLecture> data = new ArrayList<>();
    /**
     * It defaults to 0, so the first row shows as selected before checkItem is ever called.
     */
    private int checked_index;

    @Override
    public int getCount() {
        // If setData was given null, this throws NullPointerException.
        return data.size();
    }

    public void setData(List<UnUploadRecordLecture> data) {
        this.data = data;
    }

    public void checkItem(int index) {
        this.checked_index = index;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id means ids are not stable when the data is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnUploadRecordLecture item = data.get(position);
        // A new row is inflated on every call and convertView is ignored, so no view state carries
        // over between positions.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lecture_check, null);
        ImageView iv_status = view.findViewById(R.id.iv_status);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_time = view.findViewById(R.id.tv_time);

        tv_name.setText(item.getLectureName());
        tv_time.setText(LocaleUtil.getTranslate(R.string.open_time) + item.getOpenTime());
        if (checked_index == position) {
            iv_status.setImageResource(R.drawable.ic_check_circle_blue_22);
        } else {
            iv_status.setImageResource(R.drawable.oval_unchecked);
        }
        return view;
    }
}
