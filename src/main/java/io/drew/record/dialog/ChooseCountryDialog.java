/*
 * Builds a full-screen country picker. On construction, every ISO region that
 * LocaleUtil.isSupportCountry accepts becomes a Country named in the app's current locale. The
 * list is sorted with that locale's collation, and a fixed set of hot countries is placed at the
 * top. For a Chinese region or an English language, each sorted entry gets a header, and the first
 * index of each letter A to Z feeds a letter side bar through IndexControl. A search view gets a
 * copy of the entries taken before sorting, and picking a row in either place dismisses the dialog
 * and passes the entry's code, parsed as an int, to the OnCheckedListener.
 */
package io.drew.record.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.adapters.CountriesAdapter;
import io.drew.record.logic.LocaleMan;
import io.drew.record.service.bean.response.Country;
import io.drew.record.util.ClickUtils;
import io.drew.record.util.Cn2Spell;
import io.drew.record.view.IndexControl;
import io.drew.record.view.LetterIndexView;
import io.drew.record.view.SearchView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.xdrop.fuzzywuzzy.FuzzySearch;
import me.xdrop.fuzzywuzzy.ToStringFunction;
import me.xdrop.fuzzywuzzy.model.BoundExtractedResult;

public class ChooseCountryDialog extends Dialog {
    private Context mContext;
    private RecyclerView recycle_view;
    private LetterIndexView liv_letters;
    private TextView tv_hint;
    private TextView title;
    private RelativeLayout relay_back;
    /**
     * Hot entries shown ahead of the sorted list; built once in the constructor.
     */
    private List<Country> hotCountry;
    private CountryAdapter searchAdapter;
    private SearchView searchView;

    private OnCheckedListener listener;
    /**
     * Backs the main RecyclerView: filled in the constructor, then sorted and prefixed with
     * hotCountry in initListView.
     */
    private List<Country> countries;
    /**
     * Copy taken before sorting and before hotCountry is added; this is the list the search view
     * and its adapter are given.
     */
    private List<Country> originalCountries;

    /**
     * Views are bound and the content view set before the lists are built, because initListView
     * and initSearchView read the fields assigned here.
     */
    public ChooseCountryDialog(Context context, OnCheckedListener listener) {
        super(context, R.style.dialogFullScreen);
        this.mContext = context;
        this.listener = listener;
        View view =
                LayoutInflater.from(getContext())
                              .inflate(R.layout.dialog_choose_country, null);
        relay_back = view.findViewById(R.id.relay_back);
        searchView = view.findViewById(R.id.searchView);
        searchView.setHint(LocaleUtil.getTranslate(R.string.search_country_hint));


        title = view.findViewById(R.id.title);
        recycle_view = view.findViewById(R.id.recycle_view);
        tv_hint = view.findViewById(R.id.tv_hint);
        liv_letters = view.findViewById(R.id.liv_letters);

        title.setVisibility(View.VISIBLE);
        title.setText(LocaleUtil.getTranslate(R.string.select_country));
        relay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);

        // The field has no initializer, so on a new instance this branch runs and the hot list is
        // built here.
        if (hotCountry == null) {
            hotCountry = getHotCountry();
        }
        List<Country> list = new ArrayList<>();
        // Walks every two-letter region code the JVM knows and keeps only those LocaleUtil
        // accepts.
        String[] isoCountries = Locale.getISOCountries();
        for (String s : isoCountries) {
            if (LocaleUtil.isSupportCountry(s)) {
                // A Locale with an empty language and only a region makes getDisplayName return
                // just the region name in the given locale; for example, region "FR" shown in an
                // English locale gives "France".
                Locale locale = new Locale("", s);
                int code =
                        LocaleUtil.getCountryCodeForRegion(locale.getCountry());
                // The code is stored as a string built from the int, so the click handlers can
                // turn it back with Integer.parseInt.
                Country country = new Country("" + code,
                        locale.getDisplayName(LocaleMan.getInstance()
                                                       .getCurrentLocale()));
                // shortName keeps the region code itself, e.g. "FR".
                country.shortName = locale.getCountry();
                list.add(country);
            }
        }
        countries = list;
        // Copied here, so the sort and the hot-entry insert in initListView do not change what the
        // search view receives.
        originalCountries = new ArrayList<>(countries);

        initListView();
        initSearchView();
    }

    /**
     * Sorts the list, assigns headers, records where each letter starts, prepends the hot entries,
     * then wires the adapter, row clicks and letter index; it needs countries filled first.
     */
    private void initListView() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(mContext,
                        RecyclerView.VERTICAL,
                        false);
        recycle_view.setLayoutManager(linearLayoutManager);
        // The Collator orders names by the current locale's rules rather than by raw char values,
        // so accented or non-Latin names sort as that locale expects.
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country o1, Country o2) {
                Collator collator = Collator.getInstance(LocaleMan.getInstance()
                                                                 .getCurrentLocale());
                return collator.compare(o1.name, o2.name);
            }
        });
        // 每个首字母第一次出现的位置，供字母索引使用
        Map<String, Integer> map = new HashMap<>();
        // Country and language both come from the current locale; a "CN" region or the "en"
        // language turns on headers and the side bar.
        String country = LocaleMan.getInstance()
                                  .getCurrentLocale()
                                  .getCountry();
        String language = LocaleMan.getInstance()
                                   .getCurrentLocale()
                                   .getLanguage();

        boolean isChinese = country.equals("CN");
        boolean isEnglish = language.equals("en");
        // In any other locale no header is set, the map stays empty and the side bar is hidden
        // below.
        if (isChinese || isEnglish) {
            for (int i = 0; i < countries.size(); i++) {
                if (isChinese) {
                    // In a Chinese region the header is Cn2Spell.getFirstSpell of the name;
                    // otherwise, in English, it is the first character, e.g. "Brazil" gives "B".
                    countries.get(i).header = Cn2Spell.getFirstSpell(countries.get(
                            i).name);
                } else if (isEnglish) {
                    countries.get(i).header = countries.get(i).name.substring(0, 1);
                }
                // Only headers "A" to "Z" are recorded, and any other header adds no entry. A key
                // is written only if it is absent, so each letter maps to its first index in the
                // sorted list. For example, with "Albania" at 0 and "Belgium" at 3, A maps to 0
                // and B maps to 3.
                switch (countries.get(i).header) {
                    case "A":
                        if (!map.containsKey("A")) {
                            map.put("A", i);
                        }
                        break;
                    case "B":
                        if (!map.containsKey("B")) {
                            map.put("B", i);
                        }
                        break;
                    case "C":
                        if (!map.containsKey("C")) {
                            map.put("C", i);
                        }
                        break;
                    case "D":
                        if (!map.containsKey("D")) {
                            map.put("D", i);
                        }
                        break;
                    case "E":
                        if (!map.containsKey("E")) {
                            map.put("E", i);
                        }
                        break;
                    case "F":
                        if (!map.containsKey("F")) {
                            map.put("F", i);
                        }
                        break;
                    case "G":
                        if (!map.containsKey("G")) {
                            map.put("G", i);
                        }
                        break;
                    case "H":
                        if (!map.containsKey("H")) {
                            map.put("H", i);
                        }
                        break;
                    case "I":
                        if (!map.containsKey("I")) {
                            map.put("I", i);
                        }
                        break;
                    case "J":
                        if (!map.containsKey("J")) {
                            map.put("J", i);
                        }
                        break;
                    case "K":
                        if (!map.containsKey("K")) {
                            map.put("K", i);
                        }
                        break;
                    case "L":
                        if (!map.containsKey("L")) {
                            map.put("L", i);
                        }
                        break;
                    case "M":
                        if (!map.containsKey("M")) {
                            map.put("M", i);
                        }
                        break;
                    case "N":
                        if (!map.containsKey("N")) {
                            map.put("N", i);
                        }
                        break;
                    case "O":
                        if (!map.containsKey("O")) {
                            map.put("O", i);
                        }
                        break;
                    case "P":
                        if (!map.containsKey("P")) {
                            map.put("P", i);
                        }
                        break;
                    case "Q":
                        if (!map.containsKey("Q")) {
                            map.put("Q", i);
                        }
                        break;
                    case "R":
                        if (!map.containsKey("R")) {
                            map.put("R", i);
                        }
                        break;
                    case "S":
                        if (!map.containsKey("S")) {
                            map.put("S", i);
                        }
                        break;
                    case "T":
                        if (!map.containsKey("T")) {
                            map.put("T", i);
                        }
                        break;
                    case "U":
                        if (!map.containsKey("U")) {
                            map.put("U", i);
                        }
                        break;
                    case "V":
                        if (!map.containsKey("V")) {
                            map.put("V", i);
                        }
                        break;
                    case "W":
                        if (!map.containsKey("W")) {
                            map.put("W", i);
                        }
                        break;
                    case "X":
                        if (!map.containsKey("X")) {
                            map.put("X", i);
                        }
                        break;
                    case "Y":
                        if (!map.containsKey("Y")) {
                            map.put("Y", i);
                        }
                        break;
                    case "Z":
                        if (!map.containsKey("Z")) {
                            map.put("Z", i);
                        }
                        break;
                }
            }
        }
        // Hot entries are inserted after the map is filled, so the recorded indices count from the
        // start of the sorted entries; IndexControl is also given hotCountry.
        countries.addAll(0, hotCountry);
        // This local adapter drives the list. The field searchAdapter holds the search adapter
        // built in initSearchView.
        CountriesAdapter countriesAdapter =
                new CountriesAdapter(mContext, R.layout.item_country, countries);
        recycle_view.setAdapter(countriesAdapter);

        countriesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,
                                    View view,
                                    int position) {
                // Taps that ClickUtils.isFastClick flags are ignored.
                if (ClickUtils.isFastClick(view)) return;
                // The dialog closes before the listener is told. position is looked up in
                // countries, the same list given to the adapter, so the first row passes 86 from
                // the first hot entry.
                ChooseCountryDialog.this.dismiss();
                if (listener != null) {
                    listener.onChecked(Integer.parseInt(countries.get(position).code));
                }
            }
        });
        // The side bar shows only when headers were assigned; otherwise it is INVISIBLE, so it
        // still keeps its layout space.
        if (isEnglish || isChinese) {
            liv_letters.setVisibility(View.VISIBLE);
            // The IndexControl instance is not kept by this dialog.
            new IndexControl(linearLayoutManager,
                    countriesAdapter,
                    liv_letters,
                    tv_hint,
                    map,
                    hotCountry);
        } else {
            liv_letters.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hands the pre-sort copy to the search view and tells it how to turn a suggestion into text
     * and what to do when one is chosen.
     */
    private void initSearchView() {
        searchAdapter = new CountryAdapter(getContext(), originalCountries);
        searchView.setHintDatas(originalCountries);
        searchView.setSearchViewCallback(new SearchView.ISearchViewCallback() {
            @Override
            public String filterObjectToString(Object data) {
                Country country = (Country) data;
                // Suggestions are matched and shown by the country name alone.
                return country.name;
            }

            @Override
            public void onSelectItem(Object item) {
                // No fast-click check is made on this path; the dialog closes and the code is
                // parsed to an int for the listener.
                ChooseCountryDialog.this.dismiss();
                Country country = (Country) item;
                if (listener != null) {
                    listener.onChecked(Integer.parseInt(country.code));
                }
            }
        });
    }

    /**
     * Builds ten fixed entries with translated names in display order; unlike the ISO-derived
     * entries, they get no shortName and no header.
     */
    private List<Country> getHotCountry() {
        List<Country> hotCountries = new ArrayList<>();
        Country country = new Country("86", LocaleUtil.getTranslate(R.string.china));
        Country country1 = new Country("852", LocaleUtil.getTranslate(R.string.hongkong));
        Country country2 = new Country("853", LocaleUtil.getTranslate(R.string.macao));
        Country country3 = new Country("886", LocaleUtil.getTranslate(R.string.taiwan));
        Country country4 =
                new Country("1", LocaleUtil.getTranslate(R.string.united_states));
        Country country5 = new Country("33", LocaleUtil.getTranslate(R.string.france));
        Country country6 =
                new Country("61", LocaleUtil.getTranslate(R.string.australia));
        Country country7 =
                new Country("65", LocaleUtil.getTranslate(R.string.singapore));
        Country country8 = new Country("81", LocaleUtil.getTranslate(R.string.japan));
        Country country9 = new Country("82", LocaleUtil.getTranslate(R.string.korea));
        hotCountries.add(country);
        hotCountries.add(country1);
        hotCountries.add(country2);
        hotCountries.add(country3);
        hotCountries.add(country4);
        hotCountries.add(country5);
        hotCountries.add(country6);
        hotCountries.add(country7);
        hotCountries.add(country8);
        hotCountries.add(country9);
        return hotCountries;
    }

    /**
     * 自定义适配器，兼顾过滤
     */
    private static class CountryAdapter extends BaseAdapter implements Filterable {
        private Context context;
        /**
         * Full list the filter searches.
         */
        private List<Country> data;
        /**
         * Current matches; null until the first filter result is published, and getCount reports 0
         * until then.
         */
        private List<Country> filteredData;

        public CountryAdapter(Context context, List<Country> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return filteredData == null ? 0 : filteredData.size();
        }

        @Override
        public Object getItem(int i) {
            // Expects i below getCount, so it is reached only once filteredData is set.
            return filteredData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids are positions, so they change whenever the filtered list changes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag; a new row is inflated only when
            // none is passed in.
            if (view == null) {
                view = View.inflate(context, R.layout.item_filter_contry, null);
                holder = new ViewHolder();
                holder.tv_content = view.findViewById(R.id.tv_content);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Country item = (Country) getItem(i);
            // Row text is the name, three spaces, a plus sign and the code; a Country with code
            // "33" named "France" shows "France   +33".
            holder.tv_content.setText(item.name + "   +" + item.code);
            return view;
        }

        @Override
        public Filter getFilter() {
            // A new ArrayFilter is made on each call, bound to the full data list and to this
            // adapter.
            return new ArrayFilter(data, this);
        }

        public void setFilteredData(List<Country> filteredData) {
            this.filteredData = filteredData;
        }

    }

    /**
     * getView()方法用到的优化ViewHolder
     */
    private static class ViewHolder {
        public TextView tv_content;
    }

    /**
     * 过滤实现类
     */
    private static class ArrayFilter extends Filter {

        private CountryAdapter adapter;
        /**
         * List searched; replaced by an empty list on first use if it is null.
         */
        private List<Country> mUnfilteredData;

        public ArrayFilter(List<Country> mUnfilteredData, CountryAdapter adapter) {
            this.mUnfilteredData = mUnfilteredData;
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Android runs performFiltering on a worker thread, so this only builds results; the
            // adapter is changed later in publishResults.
            FilterResults results = new FilterResults();

            //没有原始数据时使用空列表
            if (mUnfilteredData == null) {
                mUnfilteredData = new ArrayList<>();
            }
            List<Country> list = new ArrayList<>();
            // 获取匹配的自动补全条目
            String keyWord = constraint.toString();
            // FuzzySearch.extractTop scores the keyword against each name and returns at most the
            // 10 best matches, highest score first; the loop keeps the Country each result refers
            // to.
            for (BoundExtractedResult<Country> er : FuzzySearch.extractTop(keyWord,
                    mUnfilteredData,
                    new ToStringFunction<Country>() {
                        @Override
                        public String apply(Country input) {
                            return input.name;
                        }
                    },
                    10)) {
                list.add(er.getReferent());
            }

            results.values = list;
            results.count = list.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // publishResults runs on the UI thread. An empty result invalidates the data set,
            // while any match only reports a change.
            adapter.setFilteredData((List<Country>) results.values);
            if (results.count > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Receives the chosen entry's code as an int.
     */
    public interface OnCheckedListener {
        void onChecked(int code);
    }
}
