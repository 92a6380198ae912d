/*
 * Shows a drop-down popup that lists fixed filter labels and reports the tapped row's index to the
 * caller. The constructor inflates popu_filter, sets the window to be focusable, dismissible by an
 * outside touch and wrap-content wide, and fills the list from a nested adapter. A posted task
 * then resizes the background image to the list's laid-out size. When the popup is shown on
 * Android 7.0 only, its height is first fixed to the space below the anchor. The adapter holds the
 * caller's callback and invokes it with the position of the tapped row.
 */
package com.lorrevel.module_mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.module_mine.R;

/**
 * des : 筛选
 */

public class FilterPopupWindow extends PopupWindow {

    /**
     * The list is kept as a field so the posted sizing task can read its size after layout.
     */
    private final RecyclerView recyclerView;

    /**
     * Receives the index into the adapter's title array. For example, the third row reports 2.
     */
    public interface ItemClick {
        void click(int position);
    }

    public FilterPopupWindow(final FragmentActivity activity, ItemClick itemClick) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the XML root's layout params. Width is therefore set
        // explicitly below, and height is set only in showAsDropDown.
        final ViewGroup menuView = (ViewGroup) inflater.inflate(R.layout.popu_filter, null);
        setContentView(menuView);
        setOutsideTouchable(true);

        setFocusable(true);

        // A transparent drawable gives the window a background without changing how the content
        // looks.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView moreBg = menuView.findViewById(R.id.more_bg);
        recyclerView = menuView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new MessageAdapter(itemClick));

        // Size the background image to the list once it has been laid out
        recyclerView.post(()->{
            int measuredHeight = recyclerView.getHeight();
            int measuredWidth = recyclerView.getWidth();

            // The cast requires more_bg to sit directly inside a RelativeLayout, which is
            // popu_filter's root.
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) moreBg.getLayoutParams();
            layoutParams.height = measuredHeight;
            layoutParams.width = measuredWidth;
            moreBg.setLayoutParams(layoutParams);
            moreBg.requestLayout();
            // The image is assigned after the resize, so it is drawn at the list's size.
            moreBg.setImageResource(R.drawable.bg_filter);
        });

    }


    @Override
    public void showAsDropDown(View anchor) {
        // This runs only on API 24. The height becomes the screen height minus the anchor's
        // visible bottom edge. For example, a 1920 px screen and an anchor bottom at 300 give a
        // height of 1620.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }


    static class MessageHolder extends RecyclerView.ViewHolder {

        /**
         * Bound to tv_title in item_filter. If that ID is absent, tv stays null and setText fails.
         */
        TextView tv;


        public MessageHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_title);
        }
    }


    static class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        private ItemClick itemClick;


        public MessageAdapter(ItemClick itemClick) {
            this.itemClick = itemClick;
        }

        /**
         * The array order defines the meaning of each index passed to ItemClick. Its length sets
         * the row count.
         */
        String[] titles = new String[]{"全部", "充值" ,"提现","购物","红包","转账"};

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            holder.tv.setText(titles[position]);

            // The position is read at click time instead of using the bound position, so it
            // reflects later item moves. It can be NO_POSITION (-1) if the holder is no longer
            // bound.
            holder.itemView.setOnClickListener((v) -> itemClick.click(holder.getBindingAdapterPosition()));
        }


        @Override
        public int getItemCount() {
            return titles.length;
        }
    }


}
