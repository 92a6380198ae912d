/*
 * Shows a drop-down menu of four fixed entries, each an icon and a title in a vertical
 * RecyclerView. When an entry is tapped, the adapter passes its current position to the ItemClick
 * given to the constructor, and the caller decides what the tap does. showAsDropDown adjusts the
 * height on one platform version before showing.
 */
package com.lorrevel.module_message.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.module_message.R;

public class MessagePopupWindow extends PopupWindow {

    private final RecyclerView recyclerView;

    public MessagePopupWindow(@NonNull FragmentActivity activity,ItemClick itemClick) {
        super(activity);
        // Inflated with a null parent because a popup's content view has no parent to attach to.
        @SuppressLint("InflateParams") ViewGroup view = (ViewGroup) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popu_message,null);
        this.setContentView(view);
        // Outside touches, focus and a non-null transparent background together let a tap outside
        // or Back close the popup.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new MessageAdapter(itemClick));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only on API 24 the height is set to the space below the anchor, e.g. a 1920 px screen
        // with the anchor's bottom at 200 gives 1720.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }


    static class MessageHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;
        public MessageHolder(@NonNull View itemView) {
            super(itemView);
            this.iv = itemView.findViewById(R.id.iv_icon);
            this.tv = itemView.findViewById(R.id.tv_title);
        }
    }


    public interface ItemClick{
        void click(int position);
    }

    static class MessageAdapter extends RecyclerView.Adapter<MessageHolder>{
        /**
         * Icons and titles are parallel arrays indexed by position, and the count comes from
         * titles, so images needs at least as many entries.
         */
        int[] images = {R.drawable.icon_create_chat,R.drawable.icon_create_group,R.drawable.icon_add_friend,R.drawable.icon_scan};
        String[] titles = {"我的二维码","创建群聊","添加好友","扫一扫"};
        private ItemClick itemClick;

        public MessageAdapter(ItemClick itemClick) {
            this.itemClick = itemClick;
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            holder.iv.setImageResource(images[position]);
            holder.tv.setText(titles[position]);
            // The position is read when the tap happens rather than captured at bind time, so the
            // index stays correct after the list changes.
            holder.itemView.setOnClickListener(v -> itemClick.click(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }
    }
}
