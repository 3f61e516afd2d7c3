// Replacement for the dialog library's bottom sheet: an android.app.Dialog at the screen bottom listing items, built in code.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * new BottomListSheetBuilder(context).addItem(..)...setOnSheetItemClickListener(..).build().show().
     * A click hands the sheet, the item view, its position and its tag (the item text) to the
     * listener; the sheet stays open until the listener dismisses it.
     */
    public static class BottomListSheetBuilder {
        private final Context context;
        private final List<String> items = new ArrayList<>();
        private OnSheetItemClickListener listener;

        public BottomListSheetBuilder(Context context) {
            this.context = context;
        }

        public BottomListSheetBuilder addItem(String textAndTag) {
            items.add(textAndTag);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The sheet is built in code with a fixed look: a white scrolling list of 56dp rows with
         * centred black 16sp text, in a full-width window pinned to the bottom. The library's
         * sheet instead takes its look from its theme and slides in from the bottom.
         */
        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(context);
            float density = context.getResources().getDisplayMetrics().density;
            int itemHeight = (int) (56 * density);
            int padding = (int) (16 * density);

            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < items.size(); i++) {
                final String tag = items.get(i);
                final int position = i;
                TextView itemView = new TextView(context);
                itemView.setText(tag);
                itemView.setTag(tag);
                itemView.setTextColor(Color.BLACK);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                itemView.setGravity(Gravity.CENTER);
                itemView.setPadding(padding, 0, padding, 0);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(sheet, v, position, tag);
                        }
                    }
                });
                list.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(list);
            sheet.setContentView(scrollView);
            sheet.setCanceledOnTouchOutside(true);

            Window window = sheet.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
            return sheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
