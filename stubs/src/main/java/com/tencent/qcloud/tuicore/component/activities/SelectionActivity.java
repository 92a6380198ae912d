// Stand-in for TUICore's SelectionActivity: pick one item of a list; the chosen index goes back to the caller.
package com.tencent.qcloud.tuicore.component.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class SelectionActivity extends Activity {
    public interface OnResultReturnListener {
        void onReturn(Object res);
    }

    private static OnResultReturnListener sListener;

    public static void startListSelection(Context context, Bundle bundle, OnResultReturnListener listener) {
        sListener = listener;
        Intent intent = new Intent(context, SelectionActivity.class).putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        setTitle(b.getString("title"));
        ArrayList<String> list = b.getStringArrayList("list");
        ListView lv = new ListView(this);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, list == null ? new ArrayList<String>() : list));
        lv.setItemChecked(b.getInt("default_select_item_index", -1), true);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            if (sListener != null) sListener.onReturn(position);
            sListener = null;
            finish();
        });
        setContentView(lv);
    }
}
