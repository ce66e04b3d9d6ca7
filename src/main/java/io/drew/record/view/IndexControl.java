/*
 * Links a letter index strip to a RecyclerView of countries. Touching a letter shows it in a hint
 * view and scrolls the list to the position stored for that letter; releasing the strip hides the
 * hint. The constructor registers the listener itself, so creating the object is enough to wire it
 * up.
 */
package io.drew.record.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.drew.record.adapters.CountriesAdapter;
import io.drew.record.service.bean.response.Country;

import java.util.List;
import java.util.Map;

public class IndexControl {
    private final LinearLayoutManager linearLayoutManager;
    private final CountriesAdapter adapter;
    private final Map<String, Integer> letterMap;
    private final TextView tv_hint;
    private List<Country> hotCountries;

    public IndexControl(LinearLayoutManager linearLayoutManager, CountriesAdapter adapter, LetterIndexView my_index, TextView tv_hint,
                        Map<String,Integer> letterMap,List<Country> hotCountries) {
        this.linearLayoutManager = linearLayoutManager;
        this.adapter = adapter;
        this.tv_hint = tv_hint;
        this.letterMap=letterMap;
        this.hotCountries=hotCountries;
        my_index.setOnTouchingLetterChangedListener(new IndexControl.LetterChangedListener());
    }

    private class LetterChangedListener implements LetterIndexView.OnTouchingLetterChangedListener {
        @Override
        public void onHit(String str) {

            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(str);
            // The arrow entry bypasses the letter map and jumps to row 0.
            if ("↑".equals(str)) {
                linearLayoutManager.scrollToPositionWithOffset(0,0);
                return;
            }
            // Checking containsKey first avoids unboxing a null. A letter with no entry yields -1,
            // and nothing scrolls.
            int position = letterMap.containsKey(str) ? letterMap.get(str) : -1;
            if(position<0)return;
            if (position >= 0 && position < adapter.getItemCount()) {
                // Map positions count from the first regular country, so the hot-country rows
                // above it are added. For example, position 5 with 3 hot countries scrolls to row
                // 8, and offset 0 puts that row at the top.
                linearLayoutManager.scrollToPositionWithOffset(position+(hotCountries==null?0:hotCountries.size()),0);
            }

        }

        @Override
        public void onCancel() {
            // INVISIBLE keeps the hint's layout space, so the surrounding views do not shift.
            tv_hint.setVisibility(View.INVISIBLE);
        }
    }
}
