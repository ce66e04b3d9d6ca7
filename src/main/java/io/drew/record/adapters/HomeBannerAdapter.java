package io.drew.record.adapters;

import android.content.Context;

import io.drew.record.service.bean.response.HomeRecords;

import java.util.List;

/**
 * Banner pages for the home page (and the phone's gallery): the same pages as the articles
 * screen's, a full-size, center-cropped picture each.
 */
public class HomeBannerAdapter extends ArticlesBannerAdapter {

    public HomeBannerAdapter(Context context, List<HomeRecords.BannerBean> datas) {
        super(context, datas);
    }
}
