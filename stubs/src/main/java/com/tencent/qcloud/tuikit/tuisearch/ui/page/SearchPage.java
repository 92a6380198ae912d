// Helper of the TUISearch stand-ins: a search box above a list of results that updates as the user types.
package com.tencent.qcloud.tuikit.tuisearch.ui.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

abstract class SearchPage extends Activity {
    protected ListView results;
    protected final List<String> keys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText box = new EditText(this);
        box.setHint("搜索");
        results = new ListView(this);
        root.addView(box);
        root.addView(results);
        setContentView(root);
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keys.clear();
                List<String> shown = new ArrayList<>();
                if (s.length() > 0) search(s.toString(), keys, shown);
                results.setAdapter(new ArrayAdapter<>(SearchPage.this, android.R.layout.simple_list_item_1, shown));
            }
        });
        results.setOnItemClickListener((p, v, position, id) -> onPick(keys.get(position)));
    }

    /** Adds one key and one shown line per match. */
    abstract void search(String text, List<String> keys, List<String> shown);

    abstract void onPick(String key);
}
