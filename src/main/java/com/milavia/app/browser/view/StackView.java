/*
 * Arranges cards in a scrolling vertical column: the single LinearLayout child holds one view per
 * adapter item. setAdapter links the adapter back to this view and rebuilds at once. Each later
 * notifyDataSetChanged removes every card, then creates and binds a new holder for each position,
 * so holders are never reused between rebuilds.
 */
package com.milavia.app.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 标签卡片列表: 每张卡片由 adapter 创建并绑定, 自上而下排列
 */
public class StackView extends ScrollView {

    public final LinearLayout cards;
    public BaseStackAdapter<? extends ViewHolder> adapter;

    public StackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cards = new LinearLayout(context);
        cards.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes one direct child, so all cards go into this wrap-content column,
        // whose height can grow past the screen and scroll.
        addView(cards, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(BaseStackAdapter<? extends ViewHolder> adapter) {
        this.adapter = adapter;
        adapter.stackView = this;
        adapter.notifyDataSetChanged();
    }

    public abstract static class BaseStackAdapter<VH extends ViewHolder> {
        public StackView stackView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public void notifyDataSetChanged() {
            // Until setAdapter links it, an adapter has no column to fill, so the call does
            // nothing.
            if (stackView == null) {
                return;
            }
            stackView.cards.removeAllViews();
            for (int i = 0; i < getItemCount(); i++) {
                VH holder = onCreateViewHolder(stackView.cards, 0);
                onBindViewHolder(holder, i);
                stackView.cards.addView(holder.itemView);
            }
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
