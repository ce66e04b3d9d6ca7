/*
 * Builds an EditText above a hidden ListView in code and filters on every text change.
 * afterTextChanged runs search on the trimmed text, which fills results and the adapter in the
 * same order, so a tapped row's position indexes results. The callback both turns data into text
 * and receives the selection. hintDatas is the list searched, read fresh on each keystroke.
 */
package io.drew.record.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.drew.record.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A search box over a list of objects. As the user types, the objects whose text (given by the
 * callback) contains the typed words show in a list under the box; tapping one hands it to the
 * callback.
 */
public class SearchView extends LinearLayout {
    private final EditText et_search;
    private final ListView lv_result;
    private final ArrayAdapter<String> resultAdapter;
    /**
     * Parallel to the adapter's strings: index i here is row i in the list.
     */
    private final List<Object> results = new ArrayList<>();
    private List<?> hintDatas = new ArrayList<>();
    private ISearchViewCallback callback;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        et_search = new EditText(context);
        et_search.setSingleLine(true);
        et_search.setTextSize(14);
        et_search.setBackgroundResource(R.drawable.shap_gray_20);
        et_search.setPadding(padding * 2, padding, padding * 2, padding);
        addView(et_search, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        lv_result = new ListView(context);
        lv_result.setVisibility(GONE);
        resultAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        lv_result.setAdapter(resultAdapter);
        addView(lv_result, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, text of only spaces counts as empty and hides the list.
                search(s.toString().trim());
            }
        });
        lv_result.setOnItemClickListener((parent, view, position, id) -> {
            // The item is read before setText clears the box, because clearing runs search with an
            // empty text, which empties results.
            Object item = results.get(position);
            et_search.setText("");
            if (callback != null) {
                callback.onSelectItem(item);
            }
        });
    }

    public void setHint(String hint) {
        et_search.setHint(hint);
    }

    public void setHintDatas(List<?> hintDatas) {
        // Null becomes an empty list so search can iterate without a check; a non-null list is
        // kept as given, not copied.
        this.hintDatas = hintDatas == null ? new ArrayList<>() : hintDatas;
    }

    public void setSearchViewCallback(ISearchViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Case-insensitive "contains" over the callback's text of each object; an empty text hides
     * the list.
     */
    private void search(String keyword) {
        results.clear();
        List<String> texts = new ArrayList<>();
        // Without a callback nothing can be turned into text, so the result is empty and the list
        // hidden.
        if (!keyword.isEmpty() && callback != null) {
            String key = keyword.toLowerCase(Locale.ROOT);
            for (Object data : hintDatas) {
                String text = callback.filterObjectToString(data);
                // Objects whose text is null are skipped. Lower-casing both sides with Locale.ROOT
                // keeps matching the same whatever the device language.
                if (text != null && text.toLowerCase(Locale.ROOT).contains(key)) {
                    results.add(data);
                    texts.add(text);
                }
            }
        }
        resultAdapter.clear();
        resultAdapter.addAll(texts);
        lv_result.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public interface ISearchViewCallback {
        String filterObjectToString(Object data);

        void onSelectItem(Object item);
    }
}
